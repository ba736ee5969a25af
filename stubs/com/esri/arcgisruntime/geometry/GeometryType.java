// Stand-in for the ArcGIS Runtime SDK enum GeometryType.
package com.esri.arcgisruntime.geometry;

public enum GeometryType {
  ENVELOPE, MULTIPOINT, POINT, POLYGON, POLYLINE, UNKNOWN
}
