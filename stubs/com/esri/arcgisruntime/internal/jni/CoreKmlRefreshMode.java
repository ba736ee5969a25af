// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlRefreshMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlRefreshMode {
  ONCHANGE, ONEXPIRE, ONINTERVAL
}
