// Stand-in for the ArcGIS Runtime SDK class WmsLayer: a WMS service (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreWMSLayer;

public class WmsLayer extends Layer {
  private WmsLayer(CoreWMSLayer internal) { super(internal); }

  public static WmsLayer createFromInternal(CoreWMSLayer internal) {
    return internal == null ? null : new WmsLayer(internal);
  }
}
