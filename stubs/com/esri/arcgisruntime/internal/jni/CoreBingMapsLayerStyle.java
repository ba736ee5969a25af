// Stand-in for the ArcGIS Runtime SDK's internal enum CoreBingMapsLayerStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreBingMapsLayerStyle {
  AERIAL, HYBRID, ROAD
}
