/*
 * Shows attachment previews as rows in a RecyclerView, where a tap or long press toggles a row's
 * selection and a tap also opens the attachment. The public attachments list is filled from
 * outside, and each preview's loading flag holds its selected state, shown as a blue or white
 * background. onCreateViewHolder gives every row the one shared click listener, and
 * onBindViewHolder paints a row from its preview. The listener finds the preview from the clicked
 * view's layout position and flips its selection through toggleSelection. Images then open in a
 * GeotagFragment, and other files are handed to an outside app through a FileProvider URI.
 */
package app.attachment;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.data.Attachment;

import app.attachment2.AttachmentPreview;
import app.geotag.GeotagFragment;
import app.util2.BitmapCache;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter {
    /**
     * The list is read by position in both binding and clicks, so its order must match the order
     * of the rows on screen.
     */
    public List<AttachmentPreview> attachments = new ArrayList<>();
    public FragmentActivity host;
    public RecyclerView recyclerView;
    /**
     * One instance serves every row, so it finds which row was clicked from the view it receives
     * rather than holding any per-row state.
     */
    public AttachmentClickListener clickListener;

    public AttachmentAdapter(RecyclerView recyclerView, AppCompatActivity host) {
        this.recyclerView = recyclerView;
        this.host = host;
        clickListener = new AttachmentClickListener();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttachmentViewHolder attachHolder = (AttachmentViewHolder)holder;
        AttachmentPreview preview = attachments.get(position);

        Attachment attachment = preview.attachment;
        // The stored attachment's content type is used when there is one; otherwise the type is
        // guessed from the title's file extension.
        boolean isVideo = attachment != null
            ? BitmapCache.isVideo(attachment.getContentType())
            : BitmapCache.isVideo(URLConnection.guessContentTypeFromName(preview.title));

        // Rows are recycled, so both branches set the visibility; without the else branch, a
        // reused row could keep a video badge.
        if (isVideo) {
            attachHolder.infoWrapper.setVisibility(View.VISIBLE);
        }
        else {
            attachHolder.infoWrapper.setVisibility(View.GONE);
        }

        attachHolder.lengthView.setText(preview.durationText);
        attachHolder.iconView.setImageBitmap(preview.bitmap);
        attachHolder.titleView.setText(preview.title);
        attachHolder.descView.setText(preview.description);

        // The colors here must match those set in toggleSelection, because a row flipped there is
        // later repainted here when it is bound again.
        if (preview.loading) {
            attachHolder.wrapper.setBackgroundColor(ContextCompat.getColor(host, R.color.view_pager_blue));
        }
        else {
            attachHolder.wrapper.setBackgroundColor(ContextCompat.getColor(host, R.color.White));
        }
    }

    /**
     * Returns true as soon as any preview is flagged, and false for an empty list.
     */
    public boolean hasSelection() {
        boolean hasSelection = false;

        for (AttachmentPreview preview : attachments) {
            if (preview.loading) {
                hasSelection = true;
                break;
            }
        }

        return hasSelection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_item_row, parent, false);

        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(clickListener);

        return new AttachmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public class AttachmentClickListener implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildLayoutPosition(v);
            AttachmentPreview preview = attachments.get(position);

            // A tap toggles the row's selection before opening, so each tap also flips its
            // highlight.
            toggleSelection(AttachmentAdapter.this, v);

            // open the attachment, if it is an image, open the fragment, otherwise call out to the device
            Attachment attachment = preview.attachment;
            // The content type comes from the same source as the video check in onBindViewHolder.
            boolean isImage = attachment != null
                ? BitmapCache.isImage(attachment.getContentType())
                : BitmapCache.isImage(URLConnection.guessContentTypeFromName(preview.title));

            if (isImage) {
                Bitmap bitmap = preview.bitmap;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                ContentResolver resolver = S1ViewerActivity.getAppContext().getContentResolver();
                // The preview bitmap is added to the device media store, and the string returned
                // is what the fragment receives.
                String temp = MediaStore.Images.Media.insertImage(resolver, bitmap,  preview.title, null);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only the width and height are read and no pixels
                // are loaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(temp, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;

                // The flag is true when either side is over 2000, e.g. 2400x1800 gives true and
                // 2000x2000 gives false.
                GeotagFragment fragment = GeotagFragment.newInstance(temp, true,
                        (imageWidth > 2000 || imageHeight > 2000));

                FragmentManager manager = host.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.geotagFragment, fragment, null);
                // Putting the transaction on the back stack lets Back remove the fragment.
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(preview.title));
                String filePath = null;

                if (attachment != null) {
                    File temp = null;

                    // get() blocks this click handler until the attachment data has been fetched;
                    // the stream is closed by try-with-resources.
                    try (InputStream inputStream = attachment.fetchDataAsync().get()) {
                        // The extension is the MIME subtype, e.g. "application/pdf" gives ".pdf",
                        // so the MIME type can later be guessed again from the temp file's name.
                        temp = File.createTempFile("temp", "." + attachment.getContentType().split("/")[1]);

                        temp.deleteOnExit();
                        BitmapCache.copyStream(inputStream, new FileOutputStream(temp));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while fetching or copying leaves filePath null, which leads
                        // to the error toast below.
                        temp = null;
                    }

                    filePath = temp != null ? temp.getPath() : null;
                }
                else {
                    // Without a stored attachment, the title is taken as a local file path.
                    filePath = preview.title;
                }

                if (filePath != null) {
                    File file = new File(filePath);
                    // The FileProvider content URI replaces the data parsed from the title;
                    // getUriForFile throws if the file lies outside the paths set up for that
                    // provider authority.
                    Uri uri = FileProvider.getUriForFile(host, "gov.s1.s1mobile.fileProvider", file);
                    intent.setDataAndType(uri, URLConnection.guessContentTypeFromName(file.getName()));
                    // The flag lets the receiving app read the content URI; setFlags replaces any
                    // flags already on the intent.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    host.startActivity(intent);
                } else {
                    Toast.makeText(host, "Error accessing file", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so it only toggles selection and opens
            // nothing.
            toggleSelection(AttachmentAdapter.this, v);
            return true;
        }
    }

    /**
     * Looks up the row's views once by id from attachment_item_row so that binding does not search
     * for them each time.
     */
    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public RelativeLayout wrapper;
        public View infoWrapper;
        public TextView lengthView;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            infoWrapper = itemView.findViewById(R.id.videoInfoWrapper);
            lengthView = itemView.findViewById(R.id.videoLength);
            titleView = itemView.findViewById(R.id.title);
            descView = itemView.findViewById(R.id.desc);
            wrapper = itemView.findViewById(R.id.attachmentWrapper);
        }
    }

    /**
     * Sets the view's background at once and flips the preview's flag, without notifying the
     * adapter; the position comes from the view, so the view must be a child currently laid out in
     * the adapter's RecyclerView.
     */
    public static void toggleSelection(AttachmentAdapter adapter, View v) {
        int position = adapter.recyclerView.getChildLayoutPosition(v);
        AttachmentPreview preview = adapter.attachments.get(position);

        if (preview.loading) {
            v.setBackgroundColor(ContextCompat.getColor(adapter.host, R.color.White));
            preview.loading = false;
        }
        else {
            v.setBackgroundColor(ContextCompat.getColor(adapter.host, R.color.view_pager_blue));
            preview.loading = true;
        }

    }
}
