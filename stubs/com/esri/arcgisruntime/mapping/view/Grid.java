// Stand-in for the ArcGIS Runtime SDK class Grid (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public abstract class Grid {
  public enum LabelPosition { ALL_SIDES, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, GEOGRAPHIC, TOP_LEFT, TOP_RIGHT }

  Grid() {}
}
