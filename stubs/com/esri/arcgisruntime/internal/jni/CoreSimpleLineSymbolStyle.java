// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSimpleLineSymbolStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSimpleLineSymbolStyle {
  DASH, DASHDOT, DASHDOTDOT, DOT, NULL, SOLID
}
