// Stand-in for the ArcGIS Runtime SDK's internal enum CoreJoinType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreJoinType {
  INNERJOIN, LEFTOUTERJOIN, UNKNOWN
}
