// Stand-in for the ArcGIS Runtime SDK class UnsupportedRenderer: a renderer of a kind not supported (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreUnsupportedRenderer;

public class UnsupportedRenderer extends Renderer {
  private UnsupportedRenderer(CoreUnsupportedRenderer internal) { super(internal); }

  public static UnsupportedRenderer createFromInternal(CoreUnsupportedRenderer internal) {
    return internal == null ? null : new UnsupportedRenderer(internal);
  }
}
