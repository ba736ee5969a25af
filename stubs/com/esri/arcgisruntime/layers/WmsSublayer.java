// Stand-in for the ArcGIS Runtime SDK class WmsSublayer (kept as a type).
package com.esri.arcgisruntime.layers;

public final class WmsSublayer {
  private WmsSublayer() {}
}
