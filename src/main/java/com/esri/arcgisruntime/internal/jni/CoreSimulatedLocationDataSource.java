/*
 * Extends CoreLocationDataSource with a simulated source whose native object holds a list of
 * locations, a current index into that list and an iteration rate. Each method forwards the
 * inherited handle to a static native call. Locations can be set directly as a CoreVector, or
 * derived from a polyline either alone or with CoreSimulationParameters.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimulatedLocationDataSource extends
        CoreLocationDataSource
{
  public void setCurrentLocationIndex(int currentLocationIndex)
  {
      nativeSetCurrentLocationIndex(getHandle(), currentLocationIndex);
  }

  public void setIterationRate(double iterationRate)
  {
      nativeSetIterationRate(getHandle(), iterationRate);
  }

  public int getCurrentLocationIndex()
  {
      return nativeGetCurrentLocationIndex(getHandle());
  }

  public double getIterationRate()
  {
      return nativeGetIterationRate(getHandle());
  }

  public CoreVector getLocations()
  {
      return CoreVector.fromHandle(nativeGetLocations(getHandle()));
  }

  public void setLocations(CoreVector locations)
  {
      // A null vector is sent as handle 0, so the native side receives no locations object.
      nativeSetLocations(getHandle(), locations != null ? locations.getHandle() : 0);
  }

  public void setLocationsWithPolyline(CorePolyline polyline)
  {
      nativeSetLocationsWithPolyline(getHandle(), polyline != null ? polyline.getHandle() : 0);
  }

  public void setLocationsWithPolylineAndParameters(CorePolyline polyline, CoreSimulationParameters parameters)
  {
      // Each argument is converted on its own, with null becoming 0. This lets a polyline be sent
      // with parameters 0, or the reverse.
      nativeSetLocationsWithPolylineAndParameters(getHandle(), polyline != null ? polyline.getHandle() : 0, parameters != null ? parameters.getHandle() : 0);
  }

  public CoreSimulatedLocationDataSource()
  {
      // Stores the new native object in the inherited handle field after the superclass
      // constructor has run.
      handle = nativeCreate();
  }

  public static native long nativeCreate();
  public static native int nativeGetCurrentLocationIndex(long handle);
  public static native double nativeGetIterationRate(long handle);
  public static native long nativeGetLocations(long handle);
  public static native void nativeSetCurrentLocationIndex(long handle, int currentLocationIndex);
  public static native void nativeSetIterationRate(long handle, double iterationRate);
  public static native void nativeSetLocations(long handle, long locations);
  public static native void nativeSetLocationsWithPolyline(long handle, long polyline);
  public static native void nativeSetLocationsWithPolylineAndParameters(long handle, long polyline, long parameters);
}
