// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUTurnPolicy (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUTurnPolicy {
  ALLOWEDATDEADENDS, ALLOWEDATDEADENDSANDINTERSECTIONS, ALLOWEDATINTERSECTIONS, NOTALLOWED
}
