// Stand-in for the ArcGIS Runtime SDK's internal enum CoreFontDecoration (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreFontDecoration {
  LINETHROUGH, NONE, UNDERLINE
}
