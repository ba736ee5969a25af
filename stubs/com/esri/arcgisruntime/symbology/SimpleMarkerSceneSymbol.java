// Stand-in for the ArcGIS Runtime SDK class SimpleMarkerSceneSymbol: a 3D marker of a plain shape (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol;

public class SimpleMarkerSceneSymbol extends MarkerSceneSymbol {
  public enum Style { CONE, CUBE, CYLINDER, DIAMOND, SPHERE, TETRAHEDRON }

  private SimpleMarkerSceneSymbol(CoreSimpleMarkerSceneSymbol internal) { super(internal); }

  public static SimpleMarkerSceneSymbol createFromInternal(CoreSimpleMarkerSceneSymbol internal) {
    return internal == null ? null : new SimpleMarkerSceneSymbol(internal);
  }
}
