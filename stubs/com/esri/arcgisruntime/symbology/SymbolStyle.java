// Stand-in for the ArcGIS Runtime SDK class SymbolStyle: a style of named symbols (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;

public class SymbolStyle {
  private final CoreSymbolStyle mInternal;

  protected SymbolStyle(CoreSymbolStyle internal) { mInternal = internal; }

  public CoreSymbolStyle getInternal() { return mInternal; }

  public static SymbolStyle createFromInternal(CoreSymbolStyle internal) {
    return internal == null ? null : new SymbolStyle(internal);
  }
}
