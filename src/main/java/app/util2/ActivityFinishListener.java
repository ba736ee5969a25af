/*
 * Dismiss listener that closes the given activity: the two screens named below by local class name
 * close through onBackPressed, every other one through finish, and a null activity is left alone.
 */
package app.util2;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinishListener implements DialogInterface.OnDismissListener
{
    public final Activity activity;

    public ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (activity != null) {
            String path = activity.getLocalClassName();
            if (path.equals("settings.S1Options") || path.equals("downloadsync.MapExtentDownloadWM")) {
                activity.onBackPressed();
            } else {
                activity.finish();
            }
        }
    }
}
