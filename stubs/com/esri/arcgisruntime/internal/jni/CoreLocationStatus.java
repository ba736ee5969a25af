// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLocationStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLocationStatus {
  NOTLOCATED, NOTREACHED, ONCLOSEST, ONCLOSESTNOTRESTRICTED
}
