// Stand-in for the ArcGIS Runtime SDK class AndroidLocationDataSource: takes its fixes from Android's
// LocationManager (GPS and network providers, whichever the device has), on the main thread.
package com.esri.arcgisruntime.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import java.util.List;

public class AndroidLocationDataSource extends LocationDataSource {
  private final Context mContext;
  private final LocationListener mListener = new LocationListener() {
    @Override public void onLocationChanged(android.location.Location location) { updateLocation(toLocation(location)); }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override public void onProviderEnabled(String provider) {}

    @Override public void onProviderDisabled(String provider) {}
  };

  public AndroidLocationDataSource(Context context) {
    if (context == null) throw new IllegalArgumentException("Parameter context must not be null");
    mContext = context;
  }

  private LocationManager manager() { return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE); }

  @Override protected void onStart() {
    LocationManager lm = manager();
    if (lm == null) {
      onStartCompleted(new IllegalStateException("No location service"));
      return;
    }
    try {
      List<String> providers = lm.getAllProviders();
      android.location.Location last = null;
      boolean any = false;
      for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
        if (!providers.contains(p)) continue;
        // Updates come from both the GPS and network providers, once a second and with no minimum
        // distance; the SDK also offers constructors that set the provider, interval and distance,
        // which this stub lacks.
        lm.requestLocationUpdates(p, 1000L, 0f, mListener, Looper.getMainLooper());
        any = true;
        android.location.Location l = lm.getLastKnownLocation(p);
        if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
      }
      if (!any) throw new IllegalStateException("No GPS or network location provider");
      onStartCompleted(null);
      if (last != null) updateLocation(toLocation(last));
    } catch (SecurityException | IllegalStateException e) {
      onStartCompleted(e);
    }
  }

  @Override protected void onStop() {
    LocationManager lm = manager();
    if (lm != null) lm.removeUpdates(mListener);
  }

  /**
   * Only the position (without altitude) and the bearing are kept; the accuracy, speed and time of
   * the Android fix are dropped, although the SDK's Location carries them.
   */
  private static Location toLocation(android.location.Location l) {
    return new Location(new Point(l.getLongitude(), l.getLatitude(), SpatialReferences.getWgs84()),
        l.hasBearing() ? l.getBearing() : Double.NaN);
  }
}
