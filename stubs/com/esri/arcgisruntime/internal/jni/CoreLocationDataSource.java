// Stand-in for the ArcGIS Runtime SDK internal class CoreLocationDataSource: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocationDataSource {
  protected long handle;

  public CoreLocationDataSource() {}

  public CoreLocationDataSource(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}
}
