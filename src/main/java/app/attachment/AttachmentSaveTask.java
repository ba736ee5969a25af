/*
 * Runs as the done listener of an attachment-add future. get() throws again any failure from the
 * add; on success the feature is passed to AttachmentTask.markFeatureAttachment so it gets a
 * marker, and on failure a short toast shows the exception message.
 */
package app.attachment;

import android.widget.Toast;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class AttachmentSaveTask implements Runnable {
    public final AttachmentTask owner;
    public final ListenableFuture future;
    public final ArcGISFeature feature;

    public AttachmentSaveTask(AttachmentTask owner, ListenableFuture future, ArcGISFeature feature) {
        this.owner = owner;
        this.future = future;
        this.feature = feature;
    }

    @Override
    public void run() {
        try {
            future.get();
            // This runs only if get() did not throw, so a feature is marked only after its
            // attachment has been added.
            AttachmentTask.markFeatureAttachment(owner, feature);
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(S1ViewerActivity.getInstance(), new StringBuilder().append("Error saving attachment - ").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
