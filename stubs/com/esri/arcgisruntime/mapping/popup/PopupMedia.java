// Stand-in for the ArcGIS Runtime SDK class PopupMedia: a chart or image of a popup (kept as a type).
package com.esri.arcgisruntime.mapping.popup;

public final class PopupMedia {
  public enum Type { BAR_CHART, COLUMN_CHART, IMAGE, LINE_CHART, PIE_CHART, UNKNOWN }

  private PopupMedia() {}
}
