// Stand-in for the ArcGIS Runtime SDK internal class CoreElevationSource: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreElevationSource {
  protected long handle;

  public CoreElevationSource() {}

  public CoreElevationSource(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    ARCGIS_TILED, RASTER
  }

  public Type getElevationSourceType() { throw new UnsupportedOperationException("native core"); }
}
