// Stand-in for the ArcGIS Runtime SDK class GeoprocessingDate: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;

public class GeoprocessingDate extends GeoprocessingParameter {
  GeoprocessingDate(CoreGeoprocessingDate internal) { super(internal); }

  public static GeoprocessingDate createFromInternal(CoreGeoprocessingDate internal) { return internal == null ? null : new GeoprocessingDate(internal); }
}
