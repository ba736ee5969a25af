// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSimpleFillSymbolStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSimpleFillSymbolStyle {
  BACKWARDDIAGONAL, CROSS, DIAGONALCROSS, FORWARDDIAGONAL, HORIZONTAL, NULL, SOLID, VERTICAL
}
