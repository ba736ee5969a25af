// Stand-in for the ArcGIS Runtime SDK class DistanceCompositeSceneSymbol: 3D symbols by camera distance (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol;

public class DistanceCompositeSceneSymbol extends Symbol {
  public static final class Range {
    private Range() {}
  }

  private DistanceCompositeSceneSymbol(CoreDistanceCompositeSceneSymbol internal) { super(internal); }

  public static DistanceCompositeSceneSymbol createFromInternal(CoreDistanceCompositeSceneSymbol internal) {
    return internal == null ? null : new DistanceCompositeSceneSymbol(internal);
  }
}
