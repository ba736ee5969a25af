// Stand-in for the ArcGIS Runtime SDK class AnalysisOverlay (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class AnalysisOverlay {
  private AnalysisOverlay() {}
}
