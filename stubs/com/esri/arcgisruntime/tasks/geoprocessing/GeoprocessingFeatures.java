// Stand-in for the ArcGIS Runtime SDK class GeoprocessingFeatures: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;

public class GeoprocessingFeatures extends GeoprocessingParameter {
  GeoprocessingFeatures(CoreGeoprocessingFeatures internal) { super(internal); }

  public static GeoprocessingFeatures createFromInternal(CoreGeoprocessingFeatures internal) { return internal == null ? null : new GeoprocessingFeatures(internal); }
}
