// Stand-in for the ArcGIS Runtime SDK class UsngGrid (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class UsngGrid extends Grid {
  public enum LabelUnit { KILOMETERS_METERS, METERS }

  private UsngGrid() {}
}
