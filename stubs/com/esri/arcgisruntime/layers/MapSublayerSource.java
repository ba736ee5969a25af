// Stand-in for the ArcGIS Runtime SDK class MapSublayerSource: a sublayer of the service (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;

public final class MapSublayerSource extends SublayerSource {
  private MapSublayerSource(CoreMapSublayerSource internal) { super(internal); }

  public static MapSublayerSource createFromInternal(CoreMapSublayerSource internal) {
    return internal == null ? null : new MapSublayerSource(internal);
  }
}
