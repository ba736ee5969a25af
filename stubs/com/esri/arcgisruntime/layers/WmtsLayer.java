// Stand-in for the ArcGIS Runtime SDK class WmtsLayer: a WMTS service (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreWMTSLayer;

public class WmtsLayer extends Layer {
  private WmtsLayer(CoreWMTSLayer internal) { super(internal); }

  public static WmtsLayer createFromInternal(CoreWMTSLayer internal) {
    return internal == null ? null : new WmtsLayer(internal);
  }
}
