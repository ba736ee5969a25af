// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLatitudeLongitudeGridLabelFormat (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLatitudeLongitudeGridLabelFormat {
  DECIMALDEGREES, DEGREESMINUTESSECONDS
}
