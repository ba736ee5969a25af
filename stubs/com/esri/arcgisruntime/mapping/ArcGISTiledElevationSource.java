// Stand-in for the ArcGIS Runtime SDK class ArcGISTiledElevationSource: heights from a tiled elevation service (kept as a type).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;

public final class ArcGISTiledElevationSource extends ElevationSource {
  private ArcGISTiledElevationSource(CoreArcGISTiledElevationSource internal) { super(internal); }

  public static ArcGISTiledElevationSource createFromInternal(CoreArcGISTiledElevationSource internal) {
    return internal == null ? null : new ArcGISTiledElevationSource(internal);
  }
}
