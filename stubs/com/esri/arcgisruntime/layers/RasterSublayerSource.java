// Stand-in for the ArcGIS Runtime SDK class RasterSublayerSource: a raster of the service's workspace (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;

public final class RasterSublayerSource extends SublayerSource {
  private RasterSublayerSource(CoreRasterSublayerSource internal) { super(internal); }

  public static RasterSublayerSource createFromInternal(CoreRasterSublayerSource internal) {
    return internal == null ? null : new RasterSublayerSource(internal);
  }
}
