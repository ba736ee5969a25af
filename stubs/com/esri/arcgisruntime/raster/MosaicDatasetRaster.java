// Stand-in for the ArcGIS Runtime SDK class MosaicDatasetRaster: a raster of a mosaic dataset (kept as a type).
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;

public class MosaicDatasetRaster extends Raster {
  private MosaicDatasetRaster(CoreMosaicDatasetRaster internal) { super(internal); }

  public static MosaicDatasetRaster createFromInternal(CoreMosaicDatasetRaster internal) {
    return internal == null ? null : new MosaicDatasetRaster(internal);
  }
}
