// Stand-in for the ArcGIS Runtime SDK class LocationToScreenResult (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class LocationToScreenResult {
  public enum SceneLocationVisibility { HIDDEN_BY_BASE_SURFACE, HIDDEN_BY_EARTH, HIDDEN_BY_ELEVATION, NOT_ON_SCREEN, VISIBLE }

  private LocationToScreenResult() {}
}
