// Stand-in for the ArcGIS Runtime SDK class EncLayer: an electronic navigational chart (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreENCLayer;

public class EncLayer extends Layer {
  private EncLayer(CoreENCLayer internal) { super(internal); }

  public static EncLayer createFromInternal(CoreENCLayer internal) {
    return internal == null ? null : new EncLayer(internal);
  }
}
