// Stand-in for the ArcGIS Runtime SDK enum GeometryBuilderType.
package com.esri.arcgisruntime.geometry;

public enum GeometryBuilderType {
  ENVELOPE_BUILDER, MULTIPOINT_BUILDER, POINT_BUILDER, POLYGON_BUILDER, POLYLINE_BUILDER
}
