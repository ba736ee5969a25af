/*
 * Lets the user list, add, share and delete the attachments of one geodatabase feature, all kept
 * in attachmentAdapter.attachments. onCreate takes the table and feature from the
 * FeatureInfoManager session, or from S1ViewerActivity.editState. It then re-adds queued paths,
 * fetches the feature's stored attachments and sorts the list. The buttons launch the camera
 * helper, a gallery picker or video capture, and onActivityResult turns each returned path into a
 * preview through addAttachmentFromPath. When there is no feature yet, the path is also queued in
 * the session's pendingPaths. Back or the check button runs saveAttachments; delete and share act
 * on the entries whose loading flag is set.
 */
package gov.s1.s1mobile.photos;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.util2.BitmapCache;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.attachment.AttachmentAdapter;
import app.attachment.AttachmentNameComparator;
import app.attachment.AttachmentTask;
import app.attachment.DeleteConfirmListener;
import app.attachment2.AttachmentPreview;
import app.basemap.BasemapManager;
import app.data.session.FeatureInfoManager;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.GeoTagHelper;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AttachmentForm extends AppCompatActivity implements View.OnClickListener
{
    public RecyclerView attachmentRecycler;
    public AttachmentAdapter attachmentAdapter;
    public Toolbar toolbar;
    /**
     * When this is null, picked files are added to the session's pendingPaths as well as to the
     * list, so they survive until a feature exists.
     */
    public Feature feature;
    public GeodatabaseFeatureTable featureTable;
    public ProgressBar progressBar;
    /**
     * Reset to 0 and reloaded by isAttachmentLimitReached; the limit toasts in onClick read it
     * right after that call.
     */
    public Integer attachmentMax;
    /**
     * Creates dataDir/files/temp_photos if it is missing, then makes a uniquely named .jpg there
     * with fileName as the prefix. It returns null if the file cannot be created.
     * File.createTempFile rejects a prefix shorter than three characters with an
     * IllegalArgumentException, which this method does not catch.
     */
    public File createTempPhotoFile(String fileName)
    {
        String pathTo = S1ViewerActivity.dataDir + "/files";
        File tempFolder = new File(pathTo + "/temp_photos");
        if (!tempFolder.exists())
        {
            tempFolder.mkdirs();
        }
        File photo = null;
        try
        {
            photo = File.createTempFile(fileName, ".jpg", tempFolder.getAbsoluteFile());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return photo;
    }
    /**
     * Builds a preview for a file on disk and appends it to the adapter's list without notifying
     * the adapter; callers call notifyDataSetChanged afterwards. The media kind is guessed from
     * the file name's extension. A missing file, or one that is neither image nor video, adds
     * nothing. Any exception is logged and adds nothing.
     */
    public void addAttachmentFromPath(String file)
    {
        try
        {
            File check = new File(file);
            String imageType = URLConnection.guessContentTypeFromName(check.getName());
            if (check.exists() && check.isFile())
            {
                if (BitmapCache.isImage(imageType))
                {
                    ExifInterface exif = new ExifInterface(file);
                    byte[] bitmapByteData = null;
                    // An embedded EXIF thumbnail is used when there is one, which avoids decoding
                    // the full image.
                    if ( exif.hasThumbnail() == true )
                    {
                        bitmapByteData = exif.getThumbnail();
                    }
                    else
                    {
                        File imgFile = new  File(file);
                        android.graphics.Bitmap currentImage;
                        try (FileInputStream imgStream = new FileInputStream(imgFile))
                        {
                            currentImage = BitmapFactory.decodeStream(imgStream);
                        }
                        // If decodeStream returns null, this line throws into the outer catch and
                        // no preview is added.
                        double width = currentImage.getWidth();
                        double height = currentImage.getHeight();
                        int scaleWidth = 512;
                        // Scales to 512 px wide and keeps the aspect ratio. Example: a 4000 x 3000
                        // photo gives (int)(512.0 / 4000 * 3000) = 384, so the thumbnail is 512 x
                        // 384.
                        int scaleHeight = (int)(512.0 / width * height);
                        android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(currentImage, scaleWidth, scaleHeight, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
                        bitmapByteData = baos.toByteArray();
                    }

                    //Rotate the thumbnail.
                    int rotation;
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three plain rotations are mapped. Flipped or transposed
                    // orientations fall to the default and are shown without rotation.
                    switch (orientation)
                    {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                        default:
                            rotation = 0;
                            break;

                    }

                    Matrix matrix = new Matrix();
                    if (rotation != 0f) {matrix.preRotate(rotation);}

                    if (bitmapByteData != null)
                    {
                        android.graphics.Bitmap decoded = BitmapFactory.decodeByteArray(bitmapByteData, 0, bitmapByteData.length);
                        // Applies the EXIF rotation to the decoded thumbnail so the preview
                        // appears upright. The full-size file on disk is not changed.
                        android.graphics.Bitmap img = android.graphics.Bitmap.createBitmap(
                                decoded,
                                0, 0,
                                decoded.getWidth(),
                                decoded.getHeight(),
                                matrix, true);
                        AttachmentPreview ap = new AttachmentPreview(img, file);
                        attachmentAdapter.attachments.add( ap );
                    }
                }
                else if (BitmapCache.isVideo(imageType))
                {
                    Bitmap bm;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try
                    {
                        retriever.setDataSource(file);
                        // Called with no arguments, the retriever picks a representative frame
                        // from the video. The finally block releases the retriever even if the
                        // source cannot be read.
                        bm = retriever.getFrameAtTime();
                    }
                    finally
                    {
                        retriever.release();
                    }
                    AttachmentPreview ap = new AttachmentPreview(bm, file);
                    attachmentAdapter.attachments.add(ap);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Starts an AttachmentTask for each list entry whose description is "Pending Attachment" (any
     * case) and whose title names a file that still exists. Each task gets the feature and a
     * destination folder named after the geodatabase. The session's pendingPaths is cleared
     * afterwards, so the queued paths are not re-added the next time the form opens.
     */
    public final void uploadPendingAttachments()
    {
        GeodatabaseFeatureTable currentFeatureTable = this.featureTable;
        try
        {
            // Destination folder named after the geodatabase.
            String GDBName = AppUtils.getBaseName(currentFeatureTable.getGeodatabase().getPath());
            File destinationPath = new File(S1ViewerActivity.dataDirectory, GDBName);

            if ( this.feature != null)
            {
                for (int i = 0; i < attachmentAdapter.attachments.size(); i++)
                {
                    // Entries fetched from the feature are skipped here, so only newly picked
                    // files are uploaded.
                    if (attachmentAdapter.attachments.get(i).description.equalsIgnoreCase("Pending Attachment"))
                    {
                        File tempFile = new File(attachmentAdapter.attachments.get(i).title);
                        if (tempFile.exists())
                        {
                            new AttachmentTask(
                                    this.feature,
                                    tempFile,
                                    destinationPath).execute();
                        }
                    }
                }
            }

            FeatureInfoManager.getInstance().getCurrent().pendingPaths.clear();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Reads an optional attachment_max file that sits beside the geodatabase. Without that file
     * the limit is 0 and the method returns false, meaning no limit applies. With it, the method
     * returns true once the list holds at least that many entries. Example: a maximum of 1 and one
     * listed attachment returns true. The count includes both pending and stored entries. An
     * IOException also returns false.
     */
    public final boolean isAttachmentLimitReached()
    {
        try
        {
            attachmentMax = 0;
            File js = new File(this.featureTable.getGeodatabase().getPath());
            String pp = js.getParentFile().getPath();
            File maxFile = new File(pp + "/" + "attachment_max");
            if(maxFile.exists())
            {
                attachmentMax = BasemapManager.getInstance().readIntFile(pp + "/" + "attachment_max");
                if(attachmentAdapter.attachments.size() >= attachmentMax)
                {
                    return true;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Clears S1ViewerActivity.dbPath and uploads pending files when a feature exists. If the list
     * is not empty, it records "Attachment(s)" through S1Options and writes the geodatabase base
     * name into an app-private file of the same name, replacing its contents. It then finishes the
     * activity.
     */
    public void saveAttachments()
    {
        try
        {
            S1ViewerActivity.dbPath = null;
            if(this.feature != null)
            {
                uploadPendingAttachments();
            }

            if (this.attachmentAdapter.attachments.size() > 0)
            {
                S1Options.savePhotoPath("Attachment(s)");


                String GDBName = AppUtils.getBaseName(featureTable.getGeodatabase().getPath());
                FileOutputStream outputStream = null;

                try
                {
                    // The false flag truncates the file rather than appending, so it always holds
                    // just one name.
                    outputStream = new FileOutputStream(getBaseContext().getFileStreamPath(GDBName), false);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }

                OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);

                try
                {
                    myOutWriter.write(GDBName);
                    myOutWriter.close();
                    outputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
            finish();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    synchronized public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        String filePath = null;
        if ((requestCode == 6 || requestCode == 4) && resultCode == Activity.RESULT_OK)
        {
            Uri selectedImageUri = imageReturnedIntent.getData();

            //Find the actual path in the gallery.
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            String filePath2 = cursor.getString(column_index);
            cursor.close();
            filePath = filePath2;
            boolean fileSizeLimitReached = false;
            try
            {
                File imageFile = new File(filePath);
                if (imageFile.exists() && imageFile.isFile())
                {
                    // The limit is 50 * 1024 * 1024 = 52,428,800 bytes, so a file of exactly that
                    // size is rejected. Files picked through request 5 skip this size check.
                    if (imageFile.length() >= 50L * 1024L * 1024L)
                    {
                        fileSizeLimitReached = true;
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            if(fileSizeLimitReached)
            {
                MessageDialog.showError(this, "File is too large. Attached files must be under 50 MB");
            }
            else
            {
                // Without a feature, the path is queued so that onCreate can rebuild the preview
                // if the form is opened again before saving.
                if(this.feature == null)
                {
                    FeatureInfoManager.getInstance().getCurrent().pendingPaths.add(filePath);
                }
                addAttachmentFromPath(filePath);
                this.attachmentAdapter.notifyDataSetChanged();
            }

        }
        // Camera -- the picture path comes back as an extra.
        else if(requestCode == 5 && resultCode == Activity.RESULT_OK)
        {
            if(imageReturnedIntent.hasExtra("PicturePath"))
            {
                filePath = imageReturnedIntent.getExtras().getString("PicturePath");
                if(this.feature == null)
                {
                    FeatureInfoManager.getInstance().getCurrent().pendingPaths.add(filePath);
                }
                addAttachmentFromPath(filePath);
                this.attachmentAdapter.notifyDataSetChanged();
            }

        }
    }
    /**
     * When no fragment is on the back stack, the form saves and closes. Otherwise it only pops the
     * top fragment and stays open.
     */
    @Override
    public void onBackPressed()
    {
        FragmentManager fm = getSupportFragmentManager();
        if( fm.getBackStackEntryCount() == 0)
        {
            saveAttachments();
            finish();
        }
        else
        {
            fm.popBackStack();
        }
    }
    @Override
    public void onClick(View v)
    {
        // A read-only table blocks every button here, including the check button that saves.
        boolean isEditable = this.featureTable.isEditable();

        if(!isEditable)
        {
            Toast.makeText(this, "This layer is not editable. You cannot add attachments to this layer.", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId())
        {
            case R.id.fab_Camera:

                if(isAttachmentLimitReached() == true)
                {
                    Toast.makeText(getApplicationContext(), "This geodatabase is restricted to only " + this.attachmentMax + " photo attachment", Toast.LENGTH_LONG).show();
                    return;
                }

                Intent pictureIntent = new Intent(this, GeoTagHelper.class);
                pictureIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Starts the in-app capture activity with geotagging off. Its result comes back
                // under request code 5 with the file path as an extra.
                pictureIntent.putExtra("GEOTAG", false);
                startActivityForResult(pictureIntent, 5);
                break;
            case R.id.fab_Browse:
                if(isAttachmentLimitReached() == true)
                {
                    Toast.makeText(getApplicationContext(), "This geodatabase is restricted to only " + this.attachmentMax + " photo attachment", Toast.LENGTH_LONG).show();
                    return;
                }

                if(this.featureTable.getGeodatabase().getPath().contains("_VersionTracking"))
                {
                    Intent fi = new Intent(Intent.ACTION_PICK);
                    fi.setType("image/*");
                    startActivityForResult(fi, 4);
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    String[] mimeTypes = {"image/*", "video/*"};
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(intent, 4);
                }

                break;
            case R.id.fab_Check:
                saveAttachments();
                break;
            case R.id.fab_Video:

                // The video button checks the "_VersionTracking" restriction before the count
                // limit. The camera and browse buttons check only the limit.
                if(this.featureTable.getGeodatabase().getPath().contains("_VersionTracking"))
                {
                    Toast.makeText(getApplicationContext(), "Administrator does not allow Video Attachments for this dataset.", Toast.LENGTH_LONG).show();
                    return;
                }
                if(isAttachmentLimitReached() == true)
                {
                    Toast.makeText(getApplicationContext(), "This geodatabase is restricted to only " + this.attachmentMax + " photo attachment", Toast.LENGTH_LONG).show();
                    return;
                }
                try
                {
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    {
                        // If the permission is not yet granted, this tap only asks for it, and the
                        // user has to press the button again to record.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 99);
                    }
                    else
                    {
                        Intent fi = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // EXTRA_DURATION_LIMIT is measured in seconds, so recordings stop at 20
                        // seconds.
                        fi.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
                        startActivityForResult(fi, 6);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light);
        // requestWindowFeature has to run before setContentView. Calling it after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_attachment_form);

        //SetToolbar.
        this.toolbar = findViewById(R.id.toolbar);
        ThemeUtils.setupActivityToolbar(this, "Manage Attachments");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        //Configure the FABs.
        FloatingActionButton fab = findViewById(R.id.fab_Camera);
        FloatingActionButton fab2 = findViewById(R.id.fab_Browse);
        FloatingActionButton fab3 = findViewById(R.id.fab_Check);
        FloatingActionButton fab4 = findViewById(R.id.fab_Video);

        this.progressBar = findViewById(R.id.progressBar);

        fab.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);

        //Configure the recycler.
        this.attachmentRecycler = findViewById(R.id.attachment_RecyclerView);
        attachmentRecycler.setHasFixedSize(true);

        try
        {
            //Set the adapter.
            this.attachmentAdapter = new AttachmentAdapter(attachmentRecycler, this);
            attachmentRecycler.setAdapter(attachmentAdapter);

            //Determine whether a session or an edit feature is being worked off of.
            if(FeatureInfoManager.getInstance().getCurrent().table != null)
            {
                this.featureTable = FeatureInfoManager.getInstance().getCurrent().table;
            }
            else
            {
                this.featureTable = S1ViewerActivity.editState.table;
            }

            if(FeatureInfoManager.getInstance().getCurrent().feature != null)
            {
                this.feature = FeatureInfoManager.getInstance().getCurrent().feature;
            }
            else if(S1ViewerActivity.editState != null)
            {
                this.feature = S1ViewerActivity.editState.feature;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        //Add any pending attachment paths.
        for(String path : FeatureInfoManager.getInstance().getCurrent().pendingPaths)
        {
            addAttachmentFromPath(path);
        }

        //Add any current attachments list to the recycler.
        if( this.feature != null)
        {

            try
            {

                ArcGISFeature arcFeature = (ArcGISFeature) this.feature;
                final ListenableFuture<List<Attachment>> future = arcFeature.fetchAttachmentsAsync();
                // get() waits for the fetch to finish, so onCreate returns only after the
                // feature's stored attachments are in the list. A failed fetch is logged and
                // leaves only the queued entries.
                final List<Attachment> attachments = future.get();
                for(Attachment a : attachments)
                {
                    AttachmentPreview ap = new AttachmentPreview(a,a.getName(), String.valueOf(a.getId()));
                    this.attachmentAdapter.attachments.add( ap );
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        AttachmentAdapter adapt = this.attachmentAdapter;
        // Sorting happens once, after all entries are loaded. Entries added later through
        // onActivityResult are appended and not re-sorted.
        Collections.sort(adapt.attachments, new AttachmentNameComparator(adapt));
        this.attachmentAdapter.notifyDataSetChanged();

        this.progressBar.setVisibility(View.GONE);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.attachment, menu);
        return true;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.btn_delete:
                //Do not allow delete on feature layers that are not editable.

                if(!this.featureTable.isEditable())
                {
                    Toast.makeText(this, "This layer is not editable. You cannot delete attachments.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(this.attachmentAdapter.hasSelection())
                    {
                        //Count the number of selected items for the prompt.
                        int selectedCount = 0;
                        // Entries whose loading flag is set count as selected; delete, share and
                        // deleteSelectedAttachments all use this rule.
                        for(AttachmentPreview ap : this.attachmentAdapter.attachments)
                        {
                            if(ap.loading == true)
                            {
                                selectedCount += 1;
                            }
                        }
                        // Plural forms are chosen from the count. For 3 selected, the title reads
                        // "Delete attachments?" and the message reads "You are about to delete 3
                        // attachment photos. Proceed?".
                        String title = "Delete attachment"
                                + (selectedCount > 1 ? "s": "") + "?";
                        String message = "You are about to delete " + selectedCount + " attachment photo"
                                + (selectedCount > 1? "s" : "") + ". Proceed?";
                        // The actual deletion happens through DeleteConfirmListener, which
                        // receives this form, and only after the user confirms.
                        MessageDialog.createDialogWithListener(
                                this,
                                title,
                                message,
                                0,
                                "Cancel",
                                "Delete",
                                new DeleteConfirmListener(this));
                    }
                    else
                    {
                        Toast.makeText(this, getString(R.string.noItemsSelectedOnDelete), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;

            case R.id.btn_share:
            try
            {
                    if (attachmentAdapter.hasSelection()) {
                        List<AttachmentPreview> selected = attachmentAdapter.attachments;
                        ArrayList<Uri> images = new ArrayList<Uri>();
                        for (AttachmentPreview ap : selected) {
                            if (ap.loading) {
                                Bitmap image = ap.bitmap;
                                File f = new File(ap.title);
                                // A title that is not an existing file, such as the name of an
                                // attachment stored in the geodatabase, is written out from its
                                // preview bitmap. The temp JPEG is saved at quality 100 so that it
                                // can be shared.
                                boolean isTemp = !f.exists();
                                if (isTemp) {
                                    f = createTempPhotoFile(ap.title);
                                }
                                if (f != null) {
                                    if (isTemp) {
                                        try {
                                            FileOutputStream fOut = new FileOutputStream(f);
                                            image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                            fOut.flush();
                                            fOut.close();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    Uri tempUri = Uri.fromFile(f);
                                    File finalFile = new File(tempUri.getPath());
                                    images.add(Uri.fromFile(finalFile));
                                }
                            }
                        }
                        // All selected files go out in a single ACTION_SEND_MULTIPLE intent
                        // through a chooser, with read permission granted on the attached Uris.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share..."));
                    } else {
                        Toast.makeText(this, getString(R.string.noItemsSelectedOnShare), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Whenever the system restores this activity from saved state, it is closed instead of
        // being rebuilt.
        this.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
    }
    /**
     * For each selected entry, deletes the cached copy through BitmapCache. A pending entry is
     * removed from the session queue; a stored entry is deleted from the feature, and the call
     * waits for that delete to finish. The entry is then dropped from the list through the
     * iterator. Afterwards the adapter is refreshed and BitmapCache.removeAttachmentMarker is
     * called for the feature.
     */
    public static void deleteSelectedAttachments(AttachmentForm form)
    {
        try
        {
            Iterator<AttachmentPreview> iAP = form.attachmentAdapter.attachments.iterator();
            while (iAP.hasNext())
            {
                AttachmentPreview ap = iAP.next();
                if(ap.loading == true)
                {
                    String attName = ap.description;
                    BitmapCache.deleteAttachment( form.featureTable.getGeodatabase().getPath(), ap.title );

                    // This check uses a case-sensitive contains, unlike the case-insensitive
                    // equals used by uploadPendingAttachments.
                    if (attName.contains("Pending Attachment"))
                    {
                        try
                        {
                            String pendingPhoto = ap.title;
                            int q = 0;
                            Iterator<String> iS = FeatureInfoManager.getInstance().getCurrent().pendingPaths.iterator();
                            while (iS.hasNext())
                            {
                                String itemFromIterator = iS.next();
                                if (itemFromIterator.equalsIgnoreCase(pendingPhoto))
                                {
                                    // Removes by index q, the position of the first path that
                                    // matches the title ignoring case. The loop stops at once,
                                    // because the iterator must not be advanced after the list has
                                    // changed.
                                    FeatureInfoManager.getInstance().getCurrent().pendingPaths.remove(q);
                                    break;
                                }
                                q += 1;
                            }

                        } catch (Exception e) {
                            // Any failure while editing the queue only shows this toast. The entry
                            // is still removed from the list below.
                            Toast.makeText(form, "This Photo cannot be deleted, but has not yet been added as attachment.  Click cancel on this form to keep photo from being added as attachment!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        ArcGISFeature arcFeature = (ArcGISFeature) form.feature;
                        arcFeature.deleteAttachmentAsync(ap.attachment).get();
                    }
                    // Removing through the iterator keeps the ongoing iteration over the adapter's
                    // list valid.
                    iAP.remove();
                }
            }
            // If an exception ends the loop early, entries already removed stay gone, and this
            // refresh and the marker update are skipped.
            form.attachmentAdapter.notifyDataSetChanged();
            BitmapCache.removeAttachmentMarker((ArcGISFeature)form.feature, false);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
