// Stand-in for the ArcGIS Runtime SDK's internal enum CoreENCDisplayDepthUnits (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreENCDisplayDepthUnits {
  FATHOMS, FEET, METERS
}
