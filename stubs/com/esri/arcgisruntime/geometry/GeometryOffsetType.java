// Stand-in for the ArcGIS Runtime SDK enum GeometryOffsetType.
package com.esri.arcgisruntime.geometry;

public enum GeometryOffsetType {
  BEVELLED, MITERED, ROUNDED, SQUARED
}
