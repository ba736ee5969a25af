// Stand-in for the ArcGIS Runtime SDK class ImageServiceRaster: a raster of an image service (kept as a type).
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;

public class ImageServiceRaster extends Raster {
  private ImageServiceRaster(CoreImageServiceRaster internal) { super(internal); }

  public static ImageServiceRaster createFromInternal(CoreImageServiceRaster internal) {
    return internal == null ? null : new ImageServiceRaster(internal);
  }
}
