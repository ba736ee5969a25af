// Stand-in for the ArcGIS Runtime SDK class HorizontalVerticalTransformation (only made from a
// core object by the SDK fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreHorizontalVerticalTransformation;

public final class HorizontalVerticalTransformation extends DatumTransformation {
  private HorizontalVerticalTransformation() {}

  public static HorizontalVerticalTransformation createFromInternal(CoreHorizontalVerticalTransformation core) {
    return core == null ? null : new HorizontalVerticalTransformation();
  }
}
