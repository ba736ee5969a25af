// Stand-in for the ArcGIS Runtime SDK class GeoprocessingFeatureSet: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatureSet;

public class GeoprocessingFeatureSet {
  private final CoreGeoprocessingFeatureSet mInternal;

  GeoprocessingFeatureSet(CoreGeoprocessingFeatureSet internal) { mInternal = internal; }

  public CoreGeoprocessingFeatureSet getInternal() { return mInternal; }
}
