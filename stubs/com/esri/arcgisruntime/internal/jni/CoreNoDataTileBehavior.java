// Stand-in for the ArcGIS Runtime SDK's internal enum CoreNoDataTileBehavior (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreNoDataTileBehavior {
  BLANK, SHOW, UNKNOWN, UPSAMPLE
}
