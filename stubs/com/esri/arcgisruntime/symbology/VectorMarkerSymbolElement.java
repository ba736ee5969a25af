// Stand-in for the ArcGIS Runtime SDK class VectorMarkerSymbolElement: one shape of a vector marker
// layer (kept as a type).
package com.esri.arcgisruntime.symbology;

public final class VectorMarkerSymbolElement {
  private VectorMarkerSymbolElement() {}
}
