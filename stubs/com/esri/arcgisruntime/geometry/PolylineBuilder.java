// Stand-in for the ArcGIS Runtime SDK class PolylineBuilder (only made from a core object by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;

public final class PolylineBuilder extends GeometryBuilder {
  private PolylineBuilder(CorePolylineBuilder core) { super(core); }

  public static PolylineBuilder createFromInternal(CorePolylineBuilder core) {
    return core == null ? null : new PolylineBuilder(core);
  }
}
