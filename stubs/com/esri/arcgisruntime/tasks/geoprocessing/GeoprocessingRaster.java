// Stand-in for the ArcGIS Runtime SDK class GeoprocessingRaster: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;

public class GeoprocessingRaster extends GeoprocessingParameter {
  GeoprocessingRaster(CoreGeoprocessingRaster internal) { super(internal); }

  public static GeoprocessingRaster createFromInternal(CoreGeoprocessingRaster internal) { return internal == null ? null : new GeoprocessingRaster(internal); }
}
