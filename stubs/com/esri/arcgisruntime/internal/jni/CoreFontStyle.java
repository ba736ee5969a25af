// Stand-in for the ArcGIS Runtime SDK's internal enum CoreFontStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreFontStyle {
  ITALIC, NORMAL, OBLIQUE
}
