// Stand-in for the ArcGIS Runtime SDK internal class CoreTileCache: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreTileCache {
  protected long handle;

  public CoreTileCache() {}

  public CoreTileCache(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}
}
