// Stand-in for the ArcGIS Runtime SDK class SymbolAnchor: where a marker layer sits (kept as a type).
package com.esri.arcgisruntime.symbology;

public final class SymbolAnchor {
  public enum PlacementMode { ABSOLUTE, RELATIVE }

  private SymbolAnchor() {}
}
