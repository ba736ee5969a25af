// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlUnitsType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlUnitsType {
  FRACTION, INSETPIXELS, PIXELS
}
