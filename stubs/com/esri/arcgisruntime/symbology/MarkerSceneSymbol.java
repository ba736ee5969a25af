// Stand-in for the ArcGIS Runtime SDK class MarkerSceneSymbol: a 3D marker (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class MarkerSceneSymbol extends SceneSymbol {
  protected MarkerSceneSymbol(CoreSymbol internal) { super(internal); }
}
