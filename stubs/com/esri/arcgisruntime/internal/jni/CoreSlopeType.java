// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSlopeType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSlopeType {
  DEGREE, NONE, PERCENTRISE, SCALED
}
