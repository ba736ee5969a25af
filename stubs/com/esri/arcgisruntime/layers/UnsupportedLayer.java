// Stand-in for the ArcGIS Runtime SDK class UnsupportedLayer: a layer of an unsupported type (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreUnsupportedLayer;

public class UnsupportedLayer extends Layer {
  private UnsupportedLayer(CoreUnsupportedLayer internal) { super(internal); }

  public static UnsupportedLayer createFromInternal(CoreUnsupportedLayer internal) {
    return internal == null ? null : new UnsupportedLayer(internal);
  }
}
