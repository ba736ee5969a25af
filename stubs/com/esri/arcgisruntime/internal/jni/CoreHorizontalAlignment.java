// Stand-in for the ArcGIS Runtime SDK's internal enum CoreHorizontalAlignment (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreHorizontalAlignment {
  CENTER, LEFT, RIGHT
}
