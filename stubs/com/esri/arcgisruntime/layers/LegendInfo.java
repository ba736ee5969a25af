// Stand-in for the ArcGIS Runtime SDK class LegendInfo: one legend entry, a name and its symbol.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.symbology.Symbol;

public final class LegendInfo {
  private final String mName;
  private final Symbol mSymbol;

  LegendInfo(String name, Symbol symbol) {
    mName = name == null ? "" : name;
    mSymbol = symbol;
  }

  public String getName() { return mName; }

  public Symbol getSymbol() { return mSymbol; }
}
