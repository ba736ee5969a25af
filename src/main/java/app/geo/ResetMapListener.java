/*
 * Handles a reset confirmation. The negative button (id -2) only closes the dialog. The positive
 * button (id -1) discards the current feature, clears the sketch, reloads map data, reapplies
 * location settings, releases the wake lock and stops the track log service before closing. Other
 * ids return without dismissing.
 */
package app.geo;

import android.content.DialogInterface;

import app.data.FeatureFormFragment;
import app.data.SketchTool;
import app.data.session.FeatureInfoManager;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class ResetMapListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;

    public ResetMapListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case -2:
                dialog.dismiss();
                break;
            case -1:
                FeatureInfoManager.getInstance().discardCurrent();
                // When a static-database form fragment is attached it is cleared; otherwise
                // S1ViewerActivity.isS1Active runs instead.
                if (((FeatureFormFragment) activity.getSupportFragmentManager().findFragmentByTag("staticDBPoint")) != null) {
                    S1ViewerActivity.clearStaticDbFragment(activity);
                } else {
                    S1ViewerActivity.isS1Active(activity);
                }
                SketchTool.getInstance().clear();
                S1ViewerActivity.reloadMapData(activity);
                activity.applyLocationSettings();
                S1ViewerActivity.releaseWakeLock();
                activity.stopTrackLogService();
                dialog.dismiss();
                break;
            default:
                return;
        }
    }
}
