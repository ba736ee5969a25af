// Stand-in for the ArcGIS Runtime SDK class GeoprocessingBoolean: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;

public class GeoprocessingBoolean extends GeoprocessingParameter {
  GeoprocessingBoolean(CoreGeoprocessingBoolean internal) { super(internal); }

  public static GeoprocessingBoolean createFromInternal(CoreGeoprocessingBoolean internal) { return internal == null ? null : new GeoprocessingBoolean(internal); }
}
