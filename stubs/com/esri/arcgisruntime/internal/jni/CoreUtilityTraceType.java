// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtilityTraceType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraceType {
  CONNECTED, DOWNSTREAM, ISOLATION, LOOPS, SHORTESTPATH, SUBNETWORK, UPSTREAM
}
