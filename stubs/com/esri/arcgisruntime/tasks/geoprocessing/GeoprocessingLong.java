// Stand-in for the ArcGIS Runtime SDK class GeoprocessingLong: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;

public class GeoprocessingLong extends GeoprocessingParameter {
  GeoprocessingLong(CoreGeoprocessingLong internal) { super(internal); }

  public static GeoprocessingLong createFromInternal(CoreGeoprocessingLong internal) { return internal == null ? null : new GeoprocessingLong(internal); }
}
