// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDrawStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDrawStatus {
  COMPLETED, IN_PROGRESS
}
