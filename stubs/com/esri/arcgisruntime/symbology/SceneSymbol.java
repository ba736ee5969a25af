// Stand-in for the ArcGIS Runtime SDK class SceneSymbol: a 3D symbol (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class SceneSymbol extends MarkerSymbol {
  public enum AnchorPosition { BOTTOM, CENTER, ORIGIN, TOP }

  protected SceneSymbol(CoreSymbol internal) { super(internal); }
}
