/*
 * Holds what one attachment row shows, built in one of two ways. A local file path comes with a
 * ready bitmap, and if the path names a video, its m:ss duration is read from the file's metadata.
 * A stored Attachment instead has its content fetched, and if it is an image, it is decoded and
 * scaled into a thumbnail. Failures while reading the duration or the image are logged and leave
 * that field null.
 */
package app.attachment2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.esri.arcgisruntime.data.Attachment;

import java.io.InputStream;
import java.net.URLConnection;

/**
 * One row of AttachmentForm's list: a pending file (title = its path, description "Pending
 * Attachment") or an attachment already stored with the feature (title = its name, description =
 * its id).
 */
public class AttachmentPreview {

    /**
     * Null for pending rows, which are built from a path.
     */
    public Attachment attachment;
    /**
     * durationText stays null unless the row is a pending video whose duration could be read.
     */
    public String title, description, durationText;
    /**
     * For stored attachments this stays null unless the content is an image that decodes.
     */
    public Bitmap bitmap;
    /**
     * Selected in the list.
     */
    public boolean loading;

    public AttachmentPreview(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        title = path;
        description = "Pending Attachment";
        // The type is guessed from the file name's extension only; an unknown extension gives
        // null, so no duration is read.
        String type = URLConnection.guessContentTypeFromName(path);
        if (type != null && type.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The duration metadata is in milliseconds, so "125400" gives 125 seconds, which
                // formats as "2:05". A missing value makes parseLong throw, and the catch below
                // handles it.
                long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                durationText = String.format("%d:%02d", seconds / 60, seconds % 60);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever is freed even when setDataSource or
                    // parsing fails.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public AttachmentPreview(Attachment attachment, String name, String id) {
        this.attachment = attachment;
        title = name;
        description = id;
        String type = attachment.getContentType();
        if (type != null && type.startsWith("image/")) {
            // get() blocks the calling thread until the data arrives; try-with-resources closes
            // the stream.
            try (InputStream in = attachment.fetchDataAsync().get()) {
                // Scaled to 512 px wide, as the pending photos are.
                Bitmap image = BitmapFactory.decodeStream(in);
                // The height keeps the aspect ratio, so a 2048x1536 image becomes 512x384. If
                // decoding returns null, getWidth throws, the exception is caught, and bitmap
                // stays null.
                bitmap = Bitmap.createScaledBitmap(image, 512, (int) (512.0 / image.getWidth() * image.getHeight()), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
