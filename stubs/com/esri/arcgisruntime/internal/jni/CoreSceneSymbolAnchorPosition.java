// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSceneSymbolAnchorPosition (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSceneSymbolAnchorPosition {
  BOTTOM, CENTER, ORIGIN, TOP
}
