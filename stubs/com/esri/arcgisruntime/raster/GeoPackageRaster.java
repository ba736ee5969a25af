// Stand-in for the ArcGIS Runtime SDK class GeoPackageRaster: a raster in a GeoPackage (kept as a type).
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;

public class GeoPackageRaster extends Raster {
  private GeoPackageRaster(CoreGeoPackageRaster internal) { super(internal); }

  public static GeoPackageRaster createFromInternal(CoreGeoPackageRaster internal) {
    return internal == null ? null : new GeoPackageRaster(internal);
  }
}
