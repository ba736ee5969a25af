/*
 * Dismisses the dialog for any button. On the positive button it clears SyncUtility's status text
 * and pending index, then reopens the geodatabase calculation dialog on the activity's current
 * dbPath.
 */
package app.geo;

import android.content.DialogInterface;

import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class SyncResetListener implements  DialogInterface.OnClickListener{

    public final S1ViewerActivity activity;

    public SyncResetListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (id == DialogInterface.BUTTON_POSITIVE) {
            SyncUtility.statusText = "";
            SyncUtility.pendingIndex = 0;
            S1ViewerActivity.showGeodatabaseCalculationDialog(S1ViewerActivity.dbPath);
        }
    }
}
