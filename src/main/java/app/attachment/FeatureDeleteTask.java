/*
 * Deletes a feature from its table, then passes each of its attachment names with the geodatabase
 * path to BitmapCache.deleteAttachment. The future must yield the feature's list of attachments,
 * and both get() calls block until their results are ready. The feature is deleted first, so if
 * that fails, the catch skips all attachment handling; a failure on one attachment is caught on
 * its own so the rest still run.
 */
package app.attachment;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Attachment;

import app.pager.FeatureInfo;
import app.util2.BitmapCache;

import java.util.List;

public final class FeatureDeleteTask implements Runnable {
    public final FeatureInfo info;
    public final ListenableFuture future;

    public FeatureDeleteTask(FeatureInfo info, ListenableFuture future) {
        this.info = info;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            info.table.deleteFeatureAsync(info.feature).get();
            List<Attachment> attachments = (List<Attachment>)future.get();
            boolean hasAttachments = attachments.size() > 0;

            if (hasAttachments) {
                for (Attachment attachment : attachments) {
                    String attachmentName = attachment.getName();

                    try {
                        // The path is read again for each attachment, so a failure to get it is
                        // handled inside this attachment's catch.
                        String path = info.table.getGeodatabase().getPath();
                        BitmapCache.deleteAttachment(path, attachmentName);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
