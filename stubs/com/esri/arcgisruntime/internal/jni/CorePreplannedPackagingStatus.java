// Stand-in for the ArcGIS Runtime SDK's internal enum CorePreplannedPackagingStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CorePreplannedPackagingStatus {
  COMPLETE, FAILED, PROCESSING, UNKNOWN
}
