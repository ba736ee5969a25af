// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSymbolAngleAlignment (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSymbolAngleAlignment {
  MAP, SCREEN
}
