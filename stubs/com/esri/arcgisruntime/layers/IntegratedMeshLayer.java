// Stand-in for the ArcGIS Runtime SDK class IntegratedMeshLayer: a 3D integrated mesh (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreIntegratedMeshLayer;

public class IntegratedMeshLayer extends Layer {
  private IntegratedMeshLayer(CoreIntegratedMeshLayer internal) { super(internal); }

  public static IntegratedMeshLayer createFromInternal(CoreIntegratedMeshLayer internal) {
    return internal == null ? null : new IntegratedMeshLayer(internal);
  }
}
