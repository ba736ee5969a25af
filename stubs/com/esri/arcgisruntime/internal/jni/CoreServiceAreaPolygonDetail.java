// Stand-in for the ArcGIS Runtime SDK's internal enum CoreServiceAreaPolygonDetail (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreServiceAreaPolygonDetail {
  GENERALIZED, HIGH, STANDARD
}
