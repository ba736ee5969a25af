// Stand-in for the ArcGIS Runtime SDK class FillSymbolLayer: a fill layer of a multilayer symbol.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

public abstract class FillSymbolLayer extends SymbolLayer {
  protected FillSymbolLayer(CoreSymbolLayer internal) { super(internal); }
}
