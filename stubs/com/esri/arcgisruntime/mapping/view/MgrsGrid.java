// Stand-in for the ArcGIS Runtime SDK class MgrsGrid (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class MgrsGrid extends Grid {
  public enum LabelUnit { KILOMETERS_METERS, METERS }

  private MgrsGrid() {}
}
