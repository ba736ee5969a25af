// Stand-in for the ArcGIS Runtime SDK's internal enum CoreTravelDirection (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreTravelDirection {
  FROMFACILITY, TOFACILITY
}
