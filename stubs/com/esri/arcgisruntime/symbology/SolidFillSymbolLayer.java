// Stand-in for the ArcGIS Runtime SDK class SolidFillSymbolLayer: a solid fill layer (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;

public class SolidFillSymbolLayer extends FillSymbolLayer {
  private SolidFillSymbolLayer(CoreSolidFillSymbolLayer internal) { super(internal); }

  public static SolidFillSymbolLayer createFromInternal(CoreSolidFillSymbolLayer internal) {
    return internal == null ? null : new SolidFillSymbolLayer(internal);
  }
}
