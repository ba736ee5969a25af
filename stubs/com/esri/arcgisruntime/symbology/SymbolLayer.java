// Stand-in for the ArcGIS Runtime SDK class SymbolLayer: one layer of a multilayer symbol.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

public abstract class SymbolLayer {
  private final CoreSymbolLayer mInternal;

  protected SymbolLayer(CoreSymbolLayer internal) { mInternal = internal; }

  public CoreSymbolLayer getInternal() { return mInternal; }

  /** The native core is absent, so a core symbol layer has no properties to read: null. */
  public static SymbolLayer createFromInternal(CoreSymbolLayer internal) { return null; }

  /** The size in dp. */
  float size() { return 0; }

  /** Draws the layer centered at (cx, cy); density is pixels per dp. */
  void draw(Canvas canvas, float cx, float cy, float density) {}
}
