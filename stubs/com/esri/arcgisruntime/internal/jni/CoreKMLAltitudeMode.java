// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKMLAltitudeMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKMLAltitudeMode {
  ABSOLUTE, CLAMPTOGROUND, RELATIVETOGROUND, UNKNOWN
}
