// Stand-in for the ArcGIS Runtime SDK's internal enum CoreStopType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreStopType {
  RESTBREAK, STOP, WAYPOINT
}
