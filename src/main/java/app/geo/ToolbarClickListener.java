/*
 * Handles clicks for the map screen's toolbar buttons and several other views by switching on the
 * clicked view's id. Most ids call a static S1ViewerActivity helper with the activity, and a few
 * call instance methods such as startGpsTracking and navigateToDestination. Two cases keep their
 * own logic: saving geometry edits is refused while averaging and needs confirmation otherwise,
 * and the north arrow cycles the auto-pan mode. Ids that are not listed do nothing.
 */
package app.geo;

import android.view.View;

import com.esri.arcgisruntime.mapping.view.LocationDisplay;

import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class ToolbarClickListener implements View.OnClickListener {
    public final S1ViewerActivity activity;

    public ToolbarClickListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddFeature:
                S1ViewerActivity.showAddFeatureDialog(activity);
                break;
            case R.id.btnCancelFeature:
                S1ViewerActivity.cancelFeature(activity);
                break;
            case R.id.btnAverageVertexAdd:
                S1ViewerActivity.startAveraging(activity);
                break;
            case R.id.btnStopAverageVertex:
                S1ViewerActivity.confirmStoreVertex(activity);
                break;
            case R.id.btnCopyGeometry:
                S1ViewerActivity.copyFeatureGeometry(activity);
                break;
            case R.id.btnUndoVertex:
                S1ViewerActivity.undoLastPosition(activity);
                break;
            case R.id.btnSaveFeature:
                S1ViewerActivity.onSubmitClicked(activity);
                break;
            case R.id.btnSaveGeometryEdits:
                // While averaging runs, only a warning is shown and nothing is submitted.
                // Otherwise a warning dialog with a cancel choice asks first, and a
                // StaticDbClickListener is passed as its listener.
                if (activity.averaging) {
                    MessageDialog.showWarning(activity, "You are currently averaging, finish averaging to save edits.", null);
                } else {
                    MessageDialog.showWarningWithCancel(activity, "Submit Edits", "Are you sure you want to submit Edits?  Any changes you made will not be able to be undone.", new StaticDbClickListener(activity));
                }
                break;
            case R.id.btnCancelGeometryEdits:
                S1ViewerActivity.confirmCancelEdit(activity);
                break;
            case R.id.btnDeleteFeature:
                S1ViewerActivity.confirmDeleteFeature(activity);
                break;
            case R.id.btnEditAttributes:
                S1ViewerActivity.toggleEditPanel(activity, v);
                break;
            case R.id.btnEditFeature:
                S1ViewerActivity.startGeometryEdit(activity);
                break;
            case R.id.btnPlayFeature:
                S1ViewerActivity.startGpsStreaming(activity);
                break;
            case R.id.btnPauseFeature:
                S1ViewerActivity.pauseStreaming(activity);
                break;
            case R.id.mapNorthArrow:
                // The north arrow does nothing when its tag reads "locked", in any letter case.
                // String.valueOf turns a null tag into "null", so a view without a tag counts as
                // unlocked.
                if (!String.valueOf(activity.imageView.getTag()).equalsIgnoreCase("locked")) {
                    LocationDisplay.AutoPanMode mode = S1ViewerActivity.locationDisplay.getAutoPanMode();
                    // Compass navigation turns the map back to north (rotation 0) and drops to
                    // RECENTER. RECENTER or OFF moves up to COMPASS_NAVIGATION. Any other mode,
                    // such as NAVIGATION, is left as it is.
                    if (mode == LocationDisplay.AutoPanMode.COMPASS_NAVIGATION) {
                        S1ViewerActivity.mapView.setViewpointRotationAsync(0);
                        S1ViewerActivity.locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
                    } else if (mode == LocationDisplay.AutoPanMode.RECENTER || mode == LocationDisplay.AutoPanMode.OFF) {
                        S1ViewerActivity.locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.COMPASS_NAVIGATION);
                    }
                }
                break;
            // Both GPS-off buttons start tracking. The device one passes 0 to the overload, and
            // the Bluetooth one uses the no-argument form.
            case R.id.btnGPSOff:
                activity.startGpsTracking(0);
                break;
            case R.id.btnBluetoothGPSOff:
                activity.startGpsTracking();
                break;
            case R.id.txtModeInfo:
                S1ViewerActivity.showMeasureModeMenu(activity);
                break;
            case R.id.btnBluetoothGPS:
                // The Bluetooth GPS button pans to the location with "short", while btnGPSRunning
                // below recenters with the same argument.
                S1ViewerActivity.panToLocation(activity, "short");
                break;
            case R.id.btnS1Help:
                S1ViewerActivity.showMainMenu(activity, v);
                break;
            // Paired ids fall through to one action. The navigation pairs below work the same way
            // and differ only in "foot" and "car".
            case R.id.btnAttachment:
            case R.id.btnAttachToSelectedFeature:
                S1ViewerActivity.openAttachmentForm(activity);
                break;
            case R.id.btnSwitch:
                S1ViewerActivity.openManageLayers(activity);
                break;
            case R.id.btnNavigationBottom:
            case R.id.btnNavigationTop:
                S1ViewerActivity.navigateToLocation(activity, "foot");
                break;
            case R.id.btnNavigationCarBottom:
            case R.id.btnNavigationCarTop:
                S1ViewerActivity.navigateToLocation(activity, "car");
                break;
            case R.id.btnGPSRunning:
                S1ViewerActivity.recenterOnLocation(activity, "short");
                break;
            case R.id.btnS1Options:
                S1ViewerActivity.showOptionsMenu(activity);
                break;
            case R.id.locationText:
                S1ViewerActivity.showCoordinateSystemMenu(activity);
                break;
            case R.id.btnCollectFeatureOptions:
                S1ViewerActivity.showFeatureOptionsMenu(activity);
                break;
            case R.id.btnNavigateTBT:
                activity.navigateToDestination();
                break;
            case R.id.pgbDownload:
                S1ViewerActivity.confirmCancelDownload(activity);
                break;
        }

    }
}
