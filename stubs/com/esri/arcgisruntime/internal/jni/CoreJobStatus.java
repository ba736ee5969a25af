// Stand-in for the ArcGIS Runtime SDK's internal enum CoreJobStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreJobStatus {
  FAILED, NOTSTARTED, PAUSED, STARTED, SUCCEEDED
}
