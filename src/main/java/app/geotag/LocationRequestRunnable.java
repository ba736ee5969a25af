/*
 * Asks the network provider for location updates with no minimum time or distance, delivering them
 * to the fragment's location listener. PollTask runs it on the UI thread.
 */
package app.geotag;

import android.location.LocationManager;

import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * CaptureFragment's listener for GPS request
 */

public class LocationRequestRunnable implements Runnable {

	public final CaptureFragment owner;

	public LocationRequestRunnable(CaptureFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		try {
			// If location permission is missing, the exception is swallowed and no updates arrive.
			S1ViewerActivity.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0, owner.mLocationListener);
		} catch (SecurityException ignored) { }
	}
}
