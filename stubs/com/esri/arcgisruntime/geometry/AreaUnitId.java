// Stand-in for the ArcGIS Runtime SDK enum AreaUnitId; each constant carries its size in square metres.
package com.esri.arcgisruntime.geometry;

public enum AreaUnitId {
  ACRES(4046.8564224), HECTARES(10000), OTHER(1), SQUARE_CENTIMETERS(1e-4), SQUARE_DECIMETERS(0.01),
  SQUARE_FEET(0.09290304), SQUARE_KILOMETERS(1e6), SQUARE_METERS(1), SQUARE_MILES(2589988.110336),
  SQUARE_MILLIMETERS(1e-6), SQUARE_YARDS(0.83612736);

  final double factor;

  AreaUnitId(double factor) { this.factor = factor; }
}
