// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGroupVisibilityMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGroupVisibilityMode {
  EXCLUSIVE, INDEPENDENT, INHERITED
}
