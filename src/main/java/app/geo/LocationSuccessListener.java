/*
 * Handles the result of a location request. A null location posts a LocationErrorRunnable to the
 * UI thread, and any other result opens the Bluetooth connect dialog and sets the shared
 * bluetoothConnecting flag.
 */
package app.geo;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import app.bluetooth.BluetoothConnectDialogFragment;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class LocationSuccessListener implements OnSuccessListener {

    public final S1ViewerActivity activity;

    public LocationSuccessListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw listener delivers an Object, and a result of any other type would throw
        // ClassCastException here.
        Location location = (Location) o;
        if (location == null) {
            // This local hides the field, so the error path uses the activity singleton, not the
            // constructor's activity.
            S1ViewerActivity activity = S1ViewerActivity.getInstance();
            activity.runOnUiThread(new LocationErrorRunnable(this));
        } else {
            BluetoothConnectDialogFragment fr = new BluetoothConnectDialogFragment();
            fr.show(activity.getSupportFragmentManager(), "sometag");
            S1ViewerActivity.bluetoothConnecting = true;
        }
    }
}
