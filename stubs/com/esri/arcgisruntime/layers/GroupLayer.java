// Stand-in for the ArcGIS Runtime SDK class GroupLayer: a group of layers (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreGroupLayer;

public class GroupLayer extends Layer {
  private GroupLayer(CoreGroupLayer internal) { super(internal); }

  public static GroupLayer createFromInternal(CoreGroupLayer internal) {
    return internal == null ? null : new GroupLayer(internal);
  }
}
