// Stand-in for the ArcGIS Runtime SDK internal class CoreSublayerSource: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreSublayerSource {
  protected long handle;

  public CoreSublayerSource() {}

  public CoreSublayerSource(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    MAP_SUBLAYER_SOURCE, RASTER_SUBLAYER_SOURCE, TABLE_JOIN_SUBLAYER_SOURCE, TABLE_QUERY_SUBLAYER_SOURCE,
    TABLE_SUBLAYER_SOURCE
  }

  public Type d() { throw new UnsupportedOperationException("native core"); }
}
