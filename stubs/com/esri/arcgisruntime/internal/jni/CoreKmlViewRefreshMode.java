// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlViewRefreshMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlViewRefreshMode {
  NEVER, ONREGION, ONREQUEST, ONSTOP
}
