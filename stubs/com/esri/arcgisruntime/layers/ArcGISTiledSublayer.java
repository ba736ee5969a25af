// Stand-in for the ArcGIS Runtime SDK class ArcGISTiledSublayer: a sublayer of a tiled layer.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledSublayer;

public final class ArcGISTiledSublayer extends ArcGISSublayer {
  private ArcGISTiledSublayer(CoreArcGISTiledSublayer internal) { super(internal); }

  public static ArcGISTiledSublayer createFromInternal(CoreArcGISTiledSublayer internal) {
    return internal == null ? null : new ArcGISTiledSublayer(internal);
  }

  @Override public ArcGISTiledSublayer copy() {
    ArcGISTiledSublayer copy = new ArcGISTiledSublayer((CoreArcGISTiledSublayer) getInternal());
    copyTo(copy);
    return copy;
  }
}
