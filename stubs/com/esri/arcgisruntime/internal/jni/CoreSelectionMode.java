// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSelectionMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSelectionMode {
  ADD, NEW, SUBTRACT
}
