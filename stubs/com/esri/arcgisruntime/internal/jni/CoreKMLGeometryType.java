// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKMLGeometryType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKMLGeometryType {
  MODEL, POINT, POLYGON, POLYLINE, UNKNOWN
}
