// Stand-in for the ArcGIS Runtime SDK class HeatmapRenderer: a heat map of point density (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;

public class HeatmapRenderer extends Renderer {
  private HeatmapRenderer(CoreHeatmapRenderer internal) { super(internal); }

  public static HeatmapRenderer createFromInternal(CoreHeatmapRenderer internal) {
    return internal == null ? null : new HeatmapRenderer(internal);
  }
}
