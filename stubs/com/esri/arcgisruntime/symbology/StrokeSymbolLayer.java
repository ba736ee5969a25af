// Stand-in for the ArcGIS Runtime SDK class StrokeSymbolLayer: a line layer of a multilayer symbol.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

public abstract class StrokeSymbolLayer extends SymbolLayer {
  public enum CapStyle { BUTT, ROUND, SQUARE }

  public enum LineStyle3D { STRIP, TUBE }

  protected StrokeSymbolLayer(CoreSymbolLayer internal) { super(internal); }
}
