// Stand-in for the ArcGIS Runtime SDK internal class CoreGeoPackageRaster: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoPackageRaster extends CoreRaster {
  public CoreGeoPackageRaster() {}

  public CoreGeoPackageRaster(long handle) { super(handle); }
}
