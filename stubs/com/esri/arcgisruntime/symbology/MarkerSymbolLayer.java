// Stand-in for the ArcGIS Runtime SDK class MarkerSymbolLayer: a marker layer of a multilayer symbol.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

public abstract class MarkerSymbolLayer extends SymbolLayer {
  protected MarkerSymbolLayer(CoreSymbolLayer internal) { super(internal); }
}
