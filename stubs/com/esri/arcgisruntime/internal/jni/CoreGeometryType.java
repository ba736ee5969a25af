// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeometryType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeometryType {
  ENVELOPE, MULTIPOINT, POINT, POLYGON, POLYLINE, UNKNOWN
}
