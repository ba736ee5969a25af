// Stand-in for the ArcGIS Runtime SDK class SymbolStyleSearchParameters (kept as a type).
package com.esri.arcgisruntime.symbology;

public final class SymbolStyleSearchParameters {
  private SymbolStyleSearchParameters() {}
}
