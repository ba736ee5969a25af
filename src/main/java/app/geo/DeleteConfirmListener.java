/*
 * Handles the two buttons of the delete confirmation dialog. On the positive button it dismisses
 * the dialog, removes the item described by the shared static editState, and then tears down the
 * editing UI: it closes the attribute form or the top panel, clears selections, the sketch session
 * and the info mode, and reapplies location settings. The tracklog refusal returns before that
 * teardown runs. Deletion of an ArcGIS feature is asynchronous, so the teardown runs before that
 * delete finishes.
 */
package app.geo;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util2.BitmapCache;

import app.attachment.FeatureDeleteTask;
import app.data.FeatureFormFragment;
import app.data.SketchTool;
import app.data.WaypointLayer;
import app.data.session.FeatureInfoManager;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.util.List;

import static gov.s1.s1mobile.map.S1ViewerActivity.getInfoText;
import static gov.s1.s1mobile.map.S1ViewerActivity.sketchOverlay;
import static gov.s1.s1mobile.map.S1ViewerActivity.editState;

/**
 * Confirms deletion of the current editState. Its kind picks the path: 1 deletes a waypoint,
 * 2 (tracklog) is refused, 0 deletes a geotag file, and any other value deletes an ArcGIS feature.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The activity supplies the toast context and the fragment manager, and receives the
     * panel-closing and location-settings calls.
     */
    public final S1ViewerActivity activity;
    public DeleteConfirmListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                // The dialog is dismissed before any delete work starts, so it is gone even if a
                // later step fails.
                dialogInterface.dismiss();

                // editState is a static field on S1ViewerActivity, so the kind read here is
                // whatever selection was current when the button was pressed.
                int resultKind = editState.kind;
                if(resultKind == 1){
                    WaypointLayer.deleteWaypoint(editState.feature);
                }
                else if(resultKind == 2){
                    Toast.makeText(S1ViewerActivity.getInstance(), "You cannot delete a tracklog from here.", Toast.LENGTH_SHORT).show();
                    // Returning here skips everything after the if-chain. The form, selections and
                    // sketch session stay as they were, so the user is still looking at the
                    // tracklog.
                    return;
                }
                else if(resultKind == 0){
                    // For a geotag, caption holds the path of the file on disk.
                    File file = new File(editState.caption);
                    // The graphic is taken off the sketch overlay before the file delete is tried,
                    // so it disappears from the map even when the file delete fails.
                    sketchOverlay.getGraphics().remove(editState.graphic);
                    if (!file.delete()) {
                        Toast.makeText(activity.getBaseContext(), "Delete was unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(activity.getBaseContext(), "Geotag was deleted successfully", Toast.LENGTH_SHORT).show();
                        // Scanning the deleted path lets the media store notice that the file is
                        // gone. The completion callback is deliberately empty.
                        MediaScannerConnection.scanFile(S1ViewerActivity.contextRef.get(),
                                new String[] { file.getAbsolutePath() }, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    }

                }
                else {
                    // Delete the feature once its attachments have been fetched.
                    ArcGISFeature feature = (ArcGISFeature) editState.feature;
                    BitmapCache.removeAttachmentMarker(feature, true);
                    ListenableFuture<List<Attachment>> attachments = feature.fetchAttachmentsAsync();
                    // FeatureDeleteTask receives the editState object as it is now, so it still
                    // refers to this feature if the static field is reassigned by the teardown
                    // below. It runs once the attachment fetch completes.
                    attachments.addDoneListener(new FeatureDeleteTask(editState, attachments));
                }
                // A form registered under the tag "staticDBPoint" is closed if it exists.
                // Otherwise the generic top panel is closed instead.
                FeatureFormFragment form = ((FeatureFormFragment) activity.getSupportFragmentManager().findFragmentByTag("staticDBPoint"));
                if (form != null) {
                    form.closeForm();
                } else {
                    activity.closeTopPanel();
                }

                // This teardown runs for waypoints, geotags and features alike. For features it
                // runs while the asynchronous delete is still pending.
                GisUtils.clearAllSelections();
                //clear the edit features session if any
                SketchTool.getInstance().clear();
                FeatureInfoManager.getInstance().resetMode();
                activity.applyLocationSettings();
                getInfoText().setVisibility(View.GONE);
                break;
            // Only the positive and negative buttons are handled. A neutral button would leave the
            // dialog open.
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;
        }
    }
}
