// Stand-in for the ArcGIS Runtime SDK enum RouteShapeType (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum RouteShapeType {
  NONE, STRAIGHT_LINE, TRUE_SHAPE_WITH_MEASURES
}
