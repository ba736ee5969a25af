// Stand-in for the ArcGIS Runtime SDK's internal enum CorePopupMediaType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CorePopupMediaType {
  BARCHART, COLUMNCHART, IMAGE, LINECHART, PIECHART, UNKNOWN
}
