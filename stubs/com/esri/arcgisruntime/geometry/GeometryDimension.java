// Stand-in for the ArcGIS Runtime SDK enum GeometryDimension.
package com.esri.arcgisruntime.geometry;

public enum GeometryDimension {
  AREA, CURVE, POINT, UNKNOWN, VOLUME
}
