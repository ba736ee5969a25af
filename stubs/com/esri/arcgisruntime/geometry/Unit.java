// Stand-in for the ArcGIS Runtime SDK class Unit: a unit of measure with its size in the base unit
// of its kind (metres, radians or square metres).
package com.esri.arcgisruntime.geometry;

public abstract class Unit {
  final double factor;

  Unit(double factor) { this.factor = factor; }

  /** Converts a value in this unit to the base unit of its kind. */
  double toBase(double value) { return value * factor; }

  /** Converts a value in the base unit of its kind to this unit. */
  double fromBase(double value) { return value / factor; }
}
