// Stand-in for the ArcGIS Runtime SDK class ModelSceneSymbol: a 3D model marker (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;

public class ModelSceneSymbol extends MarkerSceneSymbol {
  private ModelSceneSymbol(CoreModelSceneSymbol internal) { super(internal); }

  public static ModelSceneSymbol createFromInternal(CoreModelSceneSymbol internal) {
    return internal == null ? null : new ModelSceneSymbol(internal);
  }
}
