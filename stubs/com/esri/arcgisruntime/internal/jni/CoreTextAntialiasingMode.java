// Stand-in for the ArcGIS Runtime SDK's internal enum CoreTextAntialiasingMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreTextAntialiasingMode {
  FORCE, NONE, NORMAL
}
