package app.mobile.core.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * Buttons of the "App Permission" dialog that the map screen shows when location is denied:
 * "Enable" opens the app's settings page, where the permission can be granted, and "Exit" closes
 * the map screen.
 */
public class LocationPermissionListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;

    public LocationPermissionListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
        }
    }
}
