// Stand-in for the ArcGIS Runtime SDK's internal enum CoreVerticalAlignment (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreVerticalAlignment {
  BOTTOM, MIDDLE, TOP
}
