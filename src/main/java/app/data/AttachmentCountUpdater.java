/*
 * Done-listener task that reads a finished attachment fetch and writes its size into a text view,
 * e.g. a list of 3 gives "3 Attachments". A failed or cancelled fetch only prints a stack trace
 * and leaves the text unchanged.
 */
package app.data;

import android.widget.TextView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Attachment;

import java.util.List;

public class AttachmentCountUpdater implements Runnable {

    public final ListenableFuture future;
    public final TextView countView;

    public AttachmentCountUpdater(FeatureInfoFragment fragment, ListenableFuture future,TextView important) {
        this.future = future;
        this.countView = important;
    }

    @Override
    public void run() {
        try {
            // This runs as the future's done listener, so get() is called after the fetch has
            // finished.
            List<Attachment> list = (List<Attachment>) future.get();
            String attachmentCount = list.size() + " Attachments";
            countView.setText(attachmentCount);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
