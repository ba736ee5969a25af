// Stand-in for the ArcGIS Runtime SDK class DictionarySymbolStyle: a style that builds symbols from
// attributes (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;

public class DictionarySymbolStyle extends SymbolStyle {
  private DictionarySymbolStyle(CoreDictionarySymbolStyle internal) { super(internal); }

  public static DictionarySymbolStyle createFromInternal(CoreDictionarySymbolStyle internal) {
    return internal == null ? null : new DictionarySymbolStyle(internal);
  }
}
