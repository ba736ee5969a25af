// Stand-in for the ArcGIS Runtime SDK class SolidStrokeSymbolLayer: a solid line layer (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;

public class SolidStrokeSymbolLayer extends StrokeSymbolLayer {
  private SolidStrokeSymbolLayer(CoreSolidStrokeSymbolLayer internal) { super(internal); }

  public static SolidStrokeSymbolLayer createFromInternal(CoreSolidStrokeSymbolLayer internal) {
    return internal == null ? null : new SolidStrokeSymbolLayer(internal);
  }
}
