// Stand-in for the ArcGIS Runtime SDK's internal enum CoreStrokeSymbolLayerLineStyle3D (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreStrokeSymbolLayerLineStyle3D {
  STRIP, TUBE
}
