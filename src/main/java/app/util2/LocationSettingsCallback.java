/*
 * Receives the outcome of the location-settings check started by AppUtils.requestLocationSettings
 * and acts on its status code. Satisfied settings are only logged. When the user can fix the
 * settings, a system resolution dialog is launched on the main activity; when they cannot be fixed
 * here, a message is logged. Any other status code gets no action.
 */
package app.util2;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import gov.s1.s1mobile.map.S1ViewerActivity;

public final class LocationSettingsCallback implements ResultCallback {

	@Override
	public void onResult(Result rslt) {
        // The cast holds only for results of a settings check; any other Result type throws here.
        final LocationSettingsResult result = (LocationSettingsResult)rslt;
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i("S1Utility", "All location settings are satisfied.");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i("S1Utility", "Location settings are not satisfied. Show the user a dialog to " +
                "upgrade location settings ");
                // The activity's onActivityResult receives the user's choice under request code
                // 9876.
                try {
                    // Show the resolution dialog to the user.
                	status.startResolutionForResult(S1ViewerActivity.getInstance(), 9876);
                } catch (IntentSender.SendIntentException e) {
                    Log.i("S1Utility", "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i("S1Utility", "Location settings are inadequate, and cannot be " +
                		"fixed here. Dialog not created.");
                break;
        }
	}
}
