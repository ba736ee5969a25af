// Stand-in for the ArcGIS Runtime SDK class LineSegment (only made from a core object by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreLineSegment;

public final class LineSegment extends Segment {
  private LineSegment() {}

  public static LineSegment createFromInternal(CoreLineSegment core) {
    return core == null ? null : new LineSegment();
  }
}
