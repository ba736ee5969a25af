// Stand-in for the ArcGIS Runtime SDK class OpenStreetMapLayer: OpenStreetMap tiles (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;

public class OpenStreetMapLayer extends Layer {
  private OpenStreetMapLayer(CoreOpenStreetMapLayer internal) { super(internal); }

  public static OpenStreetMapLayer createFromInternal(CoreOpenStreetMapLayer internal) {
    return internal == null ? null : new OpenStreetMapLayer(internal);
  }
}
