// Stand-in for the ArcGIS Runtime SDK class WebTiledLayer: tiles from a URL template (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreWebTiledLayer;

public class WebTiledLayer extends Layer {
  private WebTiledLayer(CoreWebTiledLayer internal) { super(internal); }

  public static WebTiledLayer createFromInternal(CoreWebTiledLayer internal) {
    return internal == null ? null : new WebTiledLayer(internal);
  }
}
