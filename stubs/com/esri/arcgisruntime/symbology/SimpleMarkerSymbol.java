// Stand-in for the ArcGIS Runtime SDK class SimpleMarkerSymbol: a marker of a plain shape, color and
// size (dp).
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol;
import java.util.Collections;

public class SimpleMarkerSymbol extends MarkerSymbol {
  public enum Style { CIRCLE, CROSS, DIAMOND, SQUARE, TRIANGLE, X }

  private Style mStyle;
  private int mColor;
  private float mSize;

  public SimpleMarkerSymbol(Style style, int color, float size) {
    super(null);
    mStyle = style;
    mColor = color;
    mSize = size;
  }

  private SimpleMarkerSymbol(CoreSimpleMarkerSymbol internal) {
    super(internal);
    // A symbol wrapped from a core object gets the fixed style CIRCLE, color 0 and size 0 in this
    // stub, whereas the SDK reads these properties from the core object.
    mStyle = Style.CIRCLE;
  }

  public static SimpleMarkerSymbol createFromInternal(CoreSimpleMarkerSymbol internal) {
    return internal == null ? null : new SimpleMarkerSymbol(internal);
  }

  public Style getStyle() { return mStyle; }

  public void setStyle(Style style) { mStyle = style; }

  public int getColor() { return mColor; }

  public void setColor(int color) { mColor = color; }

  public float getSize() { return mSize; }

  /** The same marker as a multilayer symbol of one vector marker layer. */
  public MultilayerPointSymbol toMultilayerSymbol() {
    return new MultilayerPointSymbol(Collections.singletonList(new VectorMarkerSymbolLayer(mStyle, mColor, mSize)));
  }

  @Override float swatchSize() { return Math.max(mSize, 4) + 4; }

  @Override void draw(Canvas canvas, float cx, float cy, float side, float density) {
    drawShape(canvas, mStyle, mColor, mSize * density / 2, cx, cy);
  }

  static void drawShape(Canvas canvas, Style style, int color, float r, float cx, float cy) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStrokeWidth(Math.max(1, r / 3));
    switch (style) {
      case CIRCLE -> canvas.drawCircle(cx, cy, r, paint);
      case SQUARE -> canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
      case CROSS -> {
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);
      }
      case X -> {
        canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
        canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
      }
      default -> {
        Path path = new Path();
        if (style == Style.DIAMOND) {
          path.moveTo(cx, cy - r); path.lineTo(cx + r, cy); path.lineTo(cx, cy + r); path.lineTo(cx - r, cy);
        } else {
          path.moveTo(cx, cy - r); path.lineTo(cx + r, cy + r); path.lineTo(cx - r, cy + r);
        }
        path.close();
        canvas.drawPath(path, paint);
      }
    }
  }
}
