/*
 * Handles a clear-map confirmation. The negative button (id -2) only closes the dialog. The
 * positive button (id -1) reloads map data, empties the selection overlay, discards the feature in
 * progress, clears the static-database form, reapplies location settings and closes the dialog.
 * Any other id returns without dismissing.
 */
package app.geo;

import android.content.DialogInterface;
import android.widget.TextView;

import app.data.session.FeatureInfoManager;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class ClearMapListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;

    public ClearMapListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case -2:
                dialog.dismiss();
                break;
            case -1:
                boolean isClosed = true;
                S1ViewerActivity.reloadMapData(activity);
                S1ViewerActivity.selectionOverlay.getGraphics().clear();
                if (!FeatureInfoManager.getInstance().closed) {
                    isClosed = false;
                }
                // The manager's closed flag is read after the reload. When it is set, the last
                // step is undone before discarding, graphics are redrawn and the mode label shows
                // the table name of whatever feature is current afterward.
                if (isClosed) {
                    FeatureInfoManager.getInstance().undo();
                    FeatureInfoManager.getInstance().discardCurrent();
                    activity.redrawGraphics();
                    ((TextView) activity.findViewById(R.id.txtModeInfo)).setText(FeatureInfoManager.getInstance().getCurrent().tableName);
                } else {
                    FeatureInfoManager.getInstance().discardCurrent();
                }
                S1ViewerActivity.clearStaticDbFragment(activity);
                activity.applyLocationSettings();
                dialog.dismiss();
                break;
            default:
                return;
        }
    }
}
