// Stand-in for the ArcGIS Runtime SDK class UnknownLayer: a layer of an unknown type (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreUnknownLayer;

public class UnknownLayer extends Layer {
  private UnknownLayer(CoreUnknownLayer internal) { super(internal); }

  public static UnknownLayer createFromInternal(CoreUnknownLayer internal) {
    return internal == null ? null : new UnknownLayer(internal);
  }
}
