// Stand-in for the ArcGIS Runtime SDK's internal enum CoreAntialiasingMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreAntialiasingMode {
  BEST, FAST, FASTEST, NONE, NORMAL
}
