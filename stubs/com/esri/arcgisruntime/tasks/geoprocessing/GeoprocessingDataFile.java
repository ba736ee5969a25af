// Stand-in for the ArcGIS Runtime SDK class GeoprocessingDataFile: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;

public class GeoprocessingDataFile extends GeoprocessingParameter {
  GeoprocessingDataFile(CoreGeoprocessingDataFile internal) { super(internal); }

  public static GeoprocessingDataFile createFromInternal(CoreGeoprocessingDataFile internal) { return internal == null ? null : new GeoprocessingDataFile(internal); }
}
