// Stand-in for the ArcGIS Runtime SDK class GeoprocessingString: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;

public class GeoprocessingString extends GeoprocessingParameter {
  GeoprocessingString(CoreGeoprocessingString internal) { super(internal); }

  public static GeoprocessingString createFromInternal(CoreGeoprocessingString internal) { return internal == null ? null : new GeoprocessingString(internal); }
}
