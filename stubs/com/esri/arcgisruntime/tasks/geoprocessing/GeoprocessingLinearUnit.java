// Stand-in for the ArcGIS Runtime SDK class GeoprocessingLinearUnit: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;

public class GeoprocessingLinearUnit extends GeoprocessingParameter {
  GeoprocessingLinearUnit(CoreGeoprocessingLinearUnit internal) { super(internal); }

  public static GeoprocessingLinearUnit createFromInternal(CoreGeoprocessingLinearUnit internal) { return internal == null ? null : new GeoprocessingLinearUnit(internal); }

  public enum Unit {
    CENTIMETER, DECIMETER, KILOMETER, METER, MILLIMETER, POINT, US_NAUTICAL_MILE, US_SURVEY_FOOT,
    US_SURVEY_INCH, US_SURVEY_MILE, US_SURVEY_YARD
  }
}
