// Stand-in for the ArcGIS Runtime SDK's internal enum CoreTimeRelation (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreTimeRelation {
  OVERLAPS, OVERLAPS_END_AFTER_END, OVERLAPS_START_WITHIN_END, UNKNOWN
}
