// Stand-in for the ArcGIS Runtime SDK internal class CoreImageServiceRaster: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreImageServiceRaster extends CoreRaster {
  public CoreImageServiceRaster() {}

  public CoreImageServiceRaster(long handle) { super(handle); }
}
