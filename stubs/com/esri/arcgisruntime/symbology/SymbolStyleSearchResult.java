// Stand-in for the ArcGIS Runtime SDK class SymbolStyleSearchResult (kept as a type).
package com.esri.arcgisruntime.symbology;

public final class SymbolStyleSearchResult {
  private SymbolStyleSearchResult() {}
}
