// Stand-in for the ArcGIS Runtime SDK class DashGeometricEffect: a dash pattern (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;

public class DashGeometricEffect extends GeometricEffect {
  private DashGeometricEffect(CoreDashGeometricEffect internal) { super(internal); }

  public static DashGeometricEffect createFromInternal(CoreDashGeometricEffect internal) {
    return internal == null ? null : new DashGeometricEffect(internal);
  }
}
