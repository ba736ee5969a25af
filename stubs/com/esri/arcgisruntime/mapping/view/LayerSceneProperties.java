// Stand-in for the ArcGIS Runtime SDK class LayerSceneProperties (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class LayerSceneProperties {
  public enum SurfacePlacement { ABSOLUTE, DRAPED, DRAPED_BILLBOARDED, DRAPED_FLAT, RELATIVE, RELATIVE_TO_SCENE }

  private LayerSceneProperties() {}
}
