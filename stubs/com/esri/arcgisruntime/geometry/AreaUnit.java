// Stand-in for the ArcGIS Runtime SDK class AreaUnit.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;

public class AreaUnit extends Unit {
  private final AreaUnitId id;

  public AreaUnit(AreaUnitId id) {
    super(id.factor);
    this.id = id;
  }

  public AreaUnitId getAreaUnitId() { return id; }

  /** The native core that backs this is absent: a core unit gives square metres. */
  public static AreaUnit createFromInternal(CoreAreaUnit core) {
    return core == null ? null : new AreaUnit(AreaUnitId.SQUARE_METERS);
  }
}
