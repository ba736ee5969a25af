// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLatitudeLongitudeFormat (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLatitudeLongitudeFormat {
  DECIMALDEGREES, DEGREESDECIMALMINUTES, DEGREESMINUTESSECONDS
}
