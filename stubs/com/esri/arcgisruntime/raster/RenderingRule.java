// Stand-in for the ArcGIS Runtime SDK class RenderingRule: a server-side raster function (kept as a type).
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreRenderingRule;

public final class RenderingRule {
  private final CoreRenderingRule mInternal;

  private RenderingRule(CoreRenderingRule internal) { mInternal = internal; }

  public static RenderingRule createFromInternal(CoreRenderingRule internal) {
    return internal == null ? null : new RenderingRule(internal);
  }

  public CoreRenderingRule getInternal() { return mInternal; }
}
