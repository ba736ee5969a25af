// Stand-in for the ArcGIS Runtime SDK internal class CoreMosaicDatasetRaster: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMosaicDatasetRaster extends CoreRaster {
  public CoreMosaicDatasetRaster() {}

  public CoreMosaicDatasetRaster(long handle) { super(handle); }
}
