// Stand-in for the ArcGIS Runtime SDK class StretchRenderer: stretches pixel values over a color ramp
// (nothing is drawn here; the settings are kept).
package com.esri.arcgisruntime.raster;

import java.util.ArrayList;
import java.util.List;

public class StretchRenderer extends RasterRenderer {
  private final StretchParameters mStretchParameters;
  private final List<Double> mGammas = new ArrayList<>();
  private final boolean mEstimateStatistics;
  private final ColorRamp mColorRamp;

  public StretchRenderer(StretchParameters stretchParameters, List<Double> gammas, boolean estimateStatistics,
      ColorRamp colorRamp) {
    if (stretchParameters == null) throw new IllegalArgumentException("Parameter stretchParameters must not be null");
    mStretchParameters = stretchParameters;
    if (gammas != null) mGammas.addAll(gammas);
    mEstimateStatistics = estimateStatistics;
    mColorRamp = colorRamp;
  }
}
