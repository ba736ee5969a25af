// Stand-in for the ArcGIS Runtime SDK class LinearUnit.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;

public class LinearUnit extends Unit {
  private final LinearUnitId id;

  public LinearUnit(LinearUnitId id) {
    super(id.factor);
    this.id = id;
  }

  public LinearUnitId getLinearUnitId() { return id; }

  /** Converts a value in this unit to the given unit. */
  public double convertTo(LinearUnit toUnit, double value) { return toUnit.fromBase(toBase(value)); }

  /** The native core that backs this is absent: a core unit gives metres. */
  public static LinearUnit createFromInternal(CoreLinearUnit core) {
    return core == null ? null : new LinearUnit(LinearUnitId.METERS);
  }
}
