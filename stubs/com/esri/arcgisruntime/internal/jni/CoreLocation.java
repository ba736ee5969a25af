// Stand-in for the ArcGIS Runtime SDK internal class CoreLocation: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocation {
  protected long handle;

  public CoreLocation() {}

  public CoreLocation(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}
}
