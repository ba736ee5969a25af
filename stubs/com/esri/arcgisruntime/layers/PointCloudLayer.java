// Stand-in for the ArcGIS Runtime SDK class PointCloudLayer: a point cloud (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CorePointCloudLayer;

public class PointCloudLayer extends Layer {
  private PointCloudLayer(CorePointCloudLayer internal) { super(internal); }

  public static PointCloudLayer createFromInternal(CorePointCloudLayer internal) {
    return internal == null ? null : new PointCloudLayer(internal);
  }
}
