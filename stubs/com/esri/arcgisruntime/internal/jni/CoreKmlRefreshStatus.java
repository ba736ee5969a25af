// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlRefreshStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlRefreshStatus {
  COMPLETED, FAILED, INPROGRESS, NONE
}
