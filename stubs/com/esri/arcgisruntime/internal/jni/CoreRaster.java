// Stand-in for the ArcGIS Runtime SDK internal class CoreRaster: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreRaster {
  protected long handle;

  public CoreRaster() {}

  public CoreRaster(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    BASIC_RASTER, GEOPACKAGE_RASTER, IMAGE_SERVICE_RASTER, MOSAIC_DATASET_RASTER
  }

  public Type l() { throw new UnsupportedOperationException("native core"); }
}
