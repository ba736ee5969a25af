// Stand-in for the ArcGIS Runtime SDK class HatchFillSymbolLayer: a hatched fill layer (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;

public class HatchFillSymbolLayer extends FillSymbolLayer {
  private HatchFillSymbolLayer(CoreHatchFillSymbolLayer internal) { super(internal); }

  public static HatchFillSymbolLayer createFromInternal(CoreHatchFillSymbolLayer internal) {
    return internal == null ? null : new HatchFillSymbolLayer(internal);
  }
}
