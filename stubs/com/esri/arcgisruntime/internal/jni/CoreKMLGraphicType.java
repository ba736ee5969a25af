// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKMLGraphicType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKMLGraphicType {
  EXTRUDEDPOINT, EXTRUDEDPOLYGON, EXTRUDEDPOLYLINE, MODEL, MULTIGEOMETRY, NONE, POINT, POLYGON, POLYLINE,
  UNKNOWN
}
