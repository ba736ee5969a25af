// Stand-in for the ArcGIS Runtime SDK's internal enum CoreStrokeSymbolLayerCapStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreStrokeSymbolLayerCapStyle {
  BUTT, ROUND, SQUARE
}
