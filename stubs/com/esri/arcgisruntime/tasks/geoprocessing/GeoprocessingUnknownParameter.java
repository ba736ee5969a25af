// Stand-in for the ArcGIS Runtime SDK class GeoprocessingUnknownParameter: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;

public class GeoprocessingUnknownParameter extends GeoprocessingParameter {
  GeoprocessingUnknownParameter(CoreGeoprocessingUnknownParameter internal) { super(internal); }

  public static GeoprocessingUnknownParameter createFromInternal(CoreGeoprocessingUnknownParameter internal) { return internal == null ? null : new GeoprocessingUnknownParameter(internal); }
}
