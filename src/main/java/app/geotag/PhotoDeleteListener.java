/*
 * Deletes the photos selected in a share activity's adapter once the positive button is confirmed.
 * Each selected URI's path is deleted as a file. Successes are removed from the activity's path
 * list and collected for a media rescan, while failures are counted and reported in one toast. If
 * at least one file was deleted, the activity reloads its items, the scanner is given the removed
 * paths, and the map overlay's graphics are cleared and reloaded through
 * CaptureFragment.loadGeotagGraphics.
 */
package app.geotag;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.util.ListenableList;

import gov.s1.s1mobile.geoTag.ShareActivity;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoDeleteListener implements DialogInterface.OnClickListener {
    public final ShareActivity activity;
    public final int selectedCount;

    public PhotoDeleteListener(ShareActivity activity, int selectedCount){
        this.activity = activity;
        this.selectedCount = selectedCount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int failCount = 0;
            boolean selectedDeleted = false;
            ArrayList<String> ps = new ArrayList<>();
            for (final Uri uri : activity.adapter.selectedUris) {
                final File fi = new File(uri.getPath());
                if (!fi.delete()) {
                    failCount++;
                    continue;
                } else {
                    ps.add(fi.getAbsolutePath());
                    // Removal matches the exact string from uri.getPath(), so a list entry stored
                    // in another form is not dropped.
                    activity.paths.remove(uri.getPath());
                    selectedDeleted = true;
                }
            }

            if (failCount > 0) {
                // selectedCount comes from the constructor, not from the loop. Example: 5 selected
                // with 2 failures shows "Unable in deleting 2 out of 5 photos".
                Toast.makeText(activity.context, "Unable in deleting " + failCount + " out of " + selectedCount + " photos", Toast.LENGTH_SHORT).show();
            }

            if (selectedDeleted) {
                activity.loadItems(true);
                // Scanning the deleted paths lets the media store update its records for files
                // that no longer exist. The completion callback does nothing.
                MediaScannerConnection.scanFile(activity.context, ps.toArray(new String[0]), (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                // Removes every graphic on the shared sketch overlay, not only those for deleted
                // photos, before reloading the geotag graphics.
                final ListenableList<Graphic> graphics = S1ViewerActivity.sketchOverlay.getGraphics();
                S1ViewerActivity.sketchOverlay.getGraphics().removeAll(graphics);
                CaptureFragment.loadGeotagGraphics(activity.context);
            }
        }
    }
}
