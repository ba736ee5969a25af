// Stand-in for the ArcGIS Runtime SDK class KmlLayer: a KML dataset (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;

public class KmlLayer extends Layer {
  private KmlLayer(CoreKMLLayer internal) { super(internal); }

  public static KmlLayer createFromInternal(CoreKMLLayer internal) {
    return internal == null ? null : new KmlLayer(internal);
  }
}
