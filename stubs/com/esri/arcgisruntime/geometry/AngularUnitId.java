// Stand-in for the ArcGIS Runtime SDK enum AngularUnitId; each constant carries its size in radians.
package com.esri.arcgisruntime.geometry;

public enum AngularUnitId {
  DEGREES(Math.PI / 180), GRADS(Math.PI / 200), MINUTES(Math.PI / 10800), OTHER(1), RADIANS(1),
  SECONDS(Math.PI / 648000);

  final double factor;

  AngularUnitId(double factor) { this.factor = factor; }
}
