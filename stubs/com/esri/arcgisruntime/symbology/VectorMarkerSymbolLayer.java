// Stand-in for the ArcGIS Runtime SDK class VectorMarkerSymbolLayer: a marker layer of vector shapes.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;

public class VectorMarkerSymbolLayer extends MarkerSymbolLayer {
  private final SimpleMarkerSymbol.Style mStyle;
  private final int mColor;
  private final float mSize;

  /** The layer of a simple marker of this style, color and size. */
  VectorMarkerSymbolLayer(SimpleMarkerSymbol.Style style, int color, float size) {
    super(null);
    mStyle = style;
    mColor = color;
    mSize = size;
  }

  private VectorMarkerSymbolLayer(CoreVectorMarkerSymbolLayer internal) {
    super(internal);
    mStyle = SimpleMarkerSymbol.Style.CIRCLE;
    mColor = 0;
    mSize = 0;
  }

  public static VectorMarkerSymbolLayer createFromInternal(CoreVectorMarkerSymbolLayer internal) {
    return internal == null ? null : new VectorMarkerSymbolLayer(internal);
  }

  @Override float size() { return mSize; }

  @Override void draw(Canvas canvas, float cx, float cy, float density) {
    SimpleMarkerSymbol.drawShape(canvas, mStyle, mColor, mSize * density / 2, cx, cy);
  }
}
