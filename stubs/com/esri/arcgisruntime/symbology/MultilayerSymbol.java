// Stand-in for the ArcGIS Runtime SDK class MultilayerSymbol: a symbol made of symbol layers drawn in
// order, the first at the bottom.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import java.util.ArrayList;
import java.util.List;

public abstract class MultilayerSymbol extends Symbol {
  private final List<SymbolLayer> mSymbolLayers = new ArrayList<>();

  protected MultilayerSymbol(CoreSymbol internal) { super(internal); }

  MultilayerSymbol(Iterable<SymbolLayer> symbolLayers) {
    super(null);
    if (symbolLayers == null) throw new IllegalArgumentException("Parameter symbolLayers must not be null");
    for (SymbolLayer l : symbolLayers) mSymbolLayers.add(l);
  }

  public List<SymbolLayer> getSymbolLayers() { return mSymbolLayers; }

  @Override float swatchSize() {
    float s = 4;
    for (SymbolLayer l : mSymbolLayers) s = Math.max(s, l.size());
    return s + 4;
  }

  @Override void draw(Canvas canvas, float cx, float cy, float side, float density) {
    for (SymbolLayer l : mSymbolLayers) l.draw(canvas, cx, cy, density);
  }
}
