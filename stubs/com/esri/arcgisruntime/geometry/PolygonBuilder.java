// Stand-in for the ArcGIS Runtime SDK class PolygonBuilder (only made from a core object by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;

public final class PolygonBuilder extends GeometryBuilder {
  private PolygonBuilder(CorePolygonBuilder core) { super(core); }

  public static PolygonBuilder createFromInternal(CorePolygonBuilder core) {
    return core == null ? null : new PolygonBuilder(core);
  }
}
