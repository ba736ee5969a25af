// Stand-in for the ArcGIS Runtime SDK class SublayerSource: where a map image sublayer takes its data
// (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;

public abstract class SublayerSource {
  private final CoreSublayerSource mInternal;

  SublayerSource(CoreSublayerSource internal) { mInternal = internal; }

  public CoreSublayerSource getInternal() { return mInternal; }
}
