// Stand-in for the ArcGIS Runtime SDK class IdentifyLayerResult (kept as a type).
package com.esri.arcgisruntime.mapping.view;

public final class IdentifyLayerResult {
  private IdentifyLayerResult() {}
}
