// Stand-in for the ArcGIS Runtime SDK class PictureFillSymbolLayer: an image fill layer (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;

public class PictureFillSymbolLayer extends FillSymbolLayer {
  private PictureFillSymbolLayer(CorePictureFillSymbolLayer internal) { super(internal); }

  public static PictureFillSymbolLayer createFromInternal(CorePictureFillSymbolLayer internal) {
    return internal == null ? null : new PictureFillSymbolLayer(internal);
  }
}
