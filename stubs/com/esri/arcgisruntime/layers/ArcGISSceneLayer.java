// Stand-in for the ArcGIS Runtime SDK class ArcGISSceneLayer: a 3D scene service (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;

public class ArcGISSceneLayer extends Layer {
  private ArcGISSceneLayer(CoreArcGISSceneLayer internal) { super(internal); }

  public static ArcGISSceneLayer createFromInternal(CoreArcGISSceneLayer internal) {
    return internal == null ? null : new ArcGISSceneLayer(internal);
  }
}
