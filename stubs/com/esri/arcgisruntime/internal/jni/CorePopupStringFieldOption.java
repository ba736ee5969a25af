// Stand-in for the ArcGIS Runtime SDK's internal enum CorePopupStringFieldOption (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CorePopupStringFieldOption {
  MULTILINE, RICHTEXT, SINGLELINE, UNKNOWN
}
