/*
 * On the positive button, stores upgrade_4x as false in the given preferences, then restarts the
 * app. The launch intent's component is started as a fresh task through makeRestartActivityTask,
 * and the process exits.
 */
package app.geo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class UpgradeRestartListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;
    public final SharedPreferences preferences;

    public UpgradeRestartListener(S1ViewerActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent mStartActivity;
        dialog.dismiss();
        if (id == DialogInterface.BUTTON_POSITIVE) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("upgrade_4x", false);
            // commit writes synchronously, so the flag reaches storage before the process exits
            // below.
            editor.apply();
            editor.commit();
            mStartActivity = Intent.makeRestartActivityTask(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
            activity.startActivity(mStartActivity);
            Runtime.getRuntime().exit(0);
        }
    }
}
