// Stand-in for the ArcGIS Runtime SDK class IdentifyGraphicsOverlayResult: the graphics of an overlay found
// near a screen point, topmost first.
package com.esri.arcgisruntime.mapping.view;

import java.util.Collections;
import java.util.List;

public final class IdentifyGraphicsOverlayResult {
  private final List<Graphic> mGraphics;

  IdentifyGraphicsOverlayResult(List<Graphic> graphics) { mGraphics = Collections.unmodifiableList(graphics); }

  public List<Graphic> getGraphics() { return mGraphics; }
}
