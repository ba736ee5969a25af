// Stand-in for the ArcGIS Runtime SDK class AngularUnit.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;

public class AngularUnit extends Unit {
  private final AngularUnitId id;

  public AngularUnit(AngularUnitId id) {
    super(id.factor);
    this.id = id;
  }

  public AngularUnitId getAngularUnitId() { return id; }

  /** The native core that backs this is absent: a core unit gives degrees. */
  public static AngularUnit createFromInternal(CoreAngularUnit core) {
    return core == null ? null : new AngularUnit(AngularUnitId.DEGREES);
  }
}
