// Stand-in for the ArcGIS Runtime SDK class CompositeSymbol: a stack of symbols (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol;

public class CompositeSymbol extends Symbol {
  private CompositeSymbol(CoreCompositeSymbol internal) { super(internal); }

  public static CompositeSymbol createFromInternal(CoreCompositeSymbol internal) {
    return internal == null ? null : new CompositeSymbol(internal);
  }
}
