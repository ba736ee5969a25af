// Stand-in for the ArcGIS Runtime SDK class GeoprocessingMultiValue: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;

public class GeoprocessingMultiValue extends GeoprocessingParameter {
  GeoprocessingMultiValue(CoreGeoprocessingMultiValue internal) { super(internal); }

  public static GeoprocessingMultiValue createFromInternal(CoreGeoprocessingMultiValue internal) { return internal == null ? null : new GeoprocessingMultiValue(internal); }
}
