// Stand-in for the ArcGIS Runtime SDK class PictureMarkerSymbolLayer: an image marker layer (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;

public class PictureMarkerSymbolLayer extends MarkerSymbolLayer {
  private PictureMarkerSymbolLayer(CorePictureMarkerSymbolLayer internal) { super(internal); }

  public static PictureMarkerSymbolLayer createFromInternal(CorePictureMarkerSymbolLayer internal) {
    return internal == null ? null : new PictureMarkerSymbolLayer(internal);
  }
}
