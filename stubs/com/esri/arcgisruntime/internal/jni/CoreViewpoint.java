// Stand-in for the ArcGIS Runtime SDK internal class CoreViewpoint: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreViewpoint {
  protected long handle;

  public CoreViewpoint() {}

  public CoreViewpoint(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreViewpoint fromHandle(long handle) { return handle == 0 ? null : new CoreViewpoint(handle); }
}
