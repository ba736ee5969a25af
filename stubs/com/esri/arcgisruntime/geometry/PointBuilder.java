// Stand-in for the ArcGIS Runtime SDK class PointBuilder (only made from a core object by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePointBuilder;

public final class PointBuilder extends GeometryBuilder {
  private PointBuilder(CorePointBuilder core) { super(core); }

  public static PointBuilder createFromInternal(CorePointBuilder core) {
    return core == null ? null : new PointBuilder(core);
  }
}
