// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeoprocessingLinearUnits (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeoprocessingLinearUnits {
  CENTIMETER, DECIMETER, KILOMETER, METER, MILLIMETER, POINT, USNAUTICALMILE, USSURVEYFOOT, USSURVEYINCH,
  USSURVEYMILE, USSURVEYYARD
}
