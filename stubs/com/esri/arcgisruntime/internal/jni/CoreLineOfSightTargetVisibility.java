// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLineOfSightTargetVisibility (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLineOfSightTargetVisibility {
  OBSTRUCTED, UNKNOWN, VISIBLE
}
