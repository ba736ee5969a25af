// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUnitType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUnitType {
  ANGULAR_UNIT, AREA_UNIT, LINEAR_UNIT, UNKNOWN
}
