// Stand-in for the ArcGIS Runtime SDK class ColorRamp: colors for a stretch renderer (kept as a type).
package com.esri.arcgisruntime.raster;

public final class ColorRamp {
  public enum PresetType { ELEVATION_LIGHT, ELEVATION_RAMP, ELEVATION_SCREEN, NONE }

  private ColorRamp() {}
}
