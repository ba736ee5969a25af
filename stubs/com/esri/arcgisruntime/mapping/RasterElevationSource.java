// Stand-in for the ArcGIS Runtime SDK class RasterElevationSource: heights from raster files (kept as a type).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;

public final class RasterElevationSource extends ElevationSource {
  private RasterElevationSource(CoreRasterElevationSource internal) { super(internal); }

  public static RasterElevationSource createFromInternal(CoreRasterElevationSource internal) {
    return internal == null ? null : new RasterElevationSource(internal);
  }
}
