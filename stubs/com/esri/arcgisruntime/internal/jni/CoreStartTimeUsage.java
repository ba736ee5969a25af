// Stand-in for the ArcGIS Runtime SDK's internal enum CoreStartTimeUsage (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreStartTimeUsage {
  ARRIVALTIME, DEPARTURETIME
}
