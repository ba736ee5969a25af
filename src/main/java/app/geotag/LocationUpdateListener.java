/*
 * Receives location fixes for the capture screen. Each fix is stored on the fragment and its
 * location text is refreshed.
 */
package app.geotag;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * CaptureFragment's listener for location updates
 */

public class LocationUpdateListener implements LocationListener {

	public final CaptureFragment owner;

	public LocationUpdateListener(CaptureFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Store the latest location
		owner.location = location;
		// The shared geomagnetic field is built only from the first fix after it is null. Later
		// fixes do not update it, even after a large move.
		if (S1ViewerActivity.geomagneticField == null) {
			S1ViewerActivity.geomagneticField = new GeomagneticField(
					Double.valueOf(location.getLatitude()).floatValue(),
					Double.valueOf(location.getLongitude()).floatValue(),
					Double.valueOf(location.getAltitude()).floatValue(),
					System.currentTimeMillis());
		}
		owner.updateLocationText(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onProviderDisabled(String provider) {}
}
