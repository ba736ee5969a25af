// Stand-in for the ArcGIS Runtime SDK class LatitudeLongitudeGrid (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class LatitudeLongitudeGrid extends Grid {
  public enum LabelFormat { DECIMAL_DEGREES, DEGREES_MINUTES_SECONDS }

  private LatitudeLongitudeGrid() {}
}
