// Stand-in for the ArcGIS Runtime SDK class MultilayerPointSymbol: a point symbol of symbol layers.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;

public class MultilayerPointSymbol extends MultilayerSymbol {
  public MultilayerPointSymbol(Iterable<SymbolLayer> symbolLayers) { super(symbolLayers); }

  private MultilayerPointSymbol(CoreMultilayerPointSymbol internal) { super(internal); }

  public static MultilayerPointSymbol createFromInternal(CoreMultilayerPointSymbol internal) {
    return internal == null ? null : new MultilayerPointSymbol(internal);
  }
}
