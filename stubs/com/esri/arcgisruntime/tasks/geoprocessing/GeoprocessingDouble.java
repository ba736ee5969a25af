// Stand-in for the ArcGIS Runtime SDK class GeoprocessingDouble: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;

public class GeoprocessingDouble extends GeoprocessingParameter {
  GeoprocessingDouble(CoreGeoprocessingDouble internal) { super(internal); }

  public static GeoprocessingDouble createFromInternal(CoreGeoprocessingDouble internal) { return internal == null ? null : new GeoprocessingDouble(internal); }
}
