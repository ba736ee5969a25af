// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLightingMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLightingMode {
  LIGHT, LIGHTANDSHADOWS, NOLIGHT
}
