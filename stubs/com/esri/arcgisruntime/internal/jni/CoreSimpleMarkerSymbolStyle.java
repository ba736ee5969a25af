// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSimpleMarkerSymbolStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSimpleMarkerSymbolStyle {
  CIRCLE, CROSS, DIAMOND, SQUARE, TRIANGLE, X
}
