// Stand-in for the ArcGIS Runtime SDK class ArcGISMapImageSublayer: a sublayer of a map image layer.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer;

public final class ArcGISMapImageSublayer extends ArcGISSublayer {
  private ArcGISMapImageSublayer(CoreArcGISMapImageSublayer internal) { super(internal); }

  public static ArcGISMapImageSublayer createFromInternal(CoreArcGISMapImageSublayer internal) {
    return internal == null ? null : new ArcGISMapImageSublayer(internal);
  }

  @Override public ArcGISMapImageSublayer copy() {
    ArcGISMapImageSublayer copy = new ArcGISMapImageSublayer((CoreArcGISMapImageSublayer) getInternal());
    copyTo(copy);
    return copy;
  }
}
