// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGridLabelPosition (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGridLabelPosition {
  ALLSIDES, BOTTOMLEFT, BOTTOMRIGHT, CENTER, GEOGRAPHIC, TOPLEFT, TOPRIGHT
}
