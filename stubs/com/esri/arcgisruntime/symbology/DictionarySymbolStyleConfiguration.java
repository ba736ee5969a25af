// Stand-in for the ArcGIS Runtime SDK class DictionarySymbolStyleConfiguration (kept as a type).
package com.esri.arcgisruntime.symbology;

public final class DictionarySymbolStyleConfiguration {
  private DictionarySymbolStyleConfiguration() {}
}
