// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDirectionsStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDirectionsStyle {
  CAMPUS, DESKTOP, NAVIGATION
}
