// Stand-in for the ArcGIS Runtime SDK class BingMapsLayer: Bing Maps tiles (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;

public class BingMapsLayer extends Layer {
  public enum Style { AERIAL, HYBRID, ROAD }

  private BingMapsLayer(CoreBingMapsLayer internal) { super(internal); }

  public static BingMapsLayer createFromInternal(CoreBingMapsLayer internal) {
    return internal == null ? null : new BingMapsLayer(internal);
  }
}
