// Stand-in for the ArcGIS Runtime SDK class SimpleLineSymbol: a line of a plain style; NULL draws nothing.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol;

/**
 * Strokes a width-scaled line with dash patterns built from a unit u of at least 2 px, so width 1
 * dp at density 3 gives u 3 and DASH draws 12 on and 6 off. NULL or zero width draws nothing.
 */
public class SimpleLineSymbol extends LineSymbol {
  public enum Style { DASH, DASH_DOT, DASH_DOT_DOT, DOT, NULL, SOLID }

  public enum MarkerStyle { ARROW, NONE }

  public enum MarkerPlacement { BEGIN, BEGIN_AND_END, END }

  private Style mStyle;

  public SimpleLineSymbol(Style style, int color, float width) {
    super(color, width);
    mStyle = style;
  }

  private SimpleLineSymbol(CoreSimpleLineSymbol internal) {
    super(internal);
    mStyle = Style.SOLID;
  }

  public static SimpleLineSymbol createFromInternal(CoreSimpleLineSymbol internal) {
    return internal == null ? null : new SimpleLineSymbol(internal);
  }

  public Style getStyle() { return mStyle; }

  public void setStyle(Style style) { mStyle = style; }

  /** Draws the line from (x1, y1) to (x2, y2). */
  void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, float density) {
    if (mStyle == Style.NULL || getWidth() <= 0) return;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(getColor());
    paint.setStrokeWidth(getWidth() * density);
    float u = Math.max(2, getWidth() * density);
    switch (mStyle) {
      case DASH -> paint.setPathEffect(new DashPathEffect(new float[] {4 * u, 2 * u}, 0));
      case DOT -> paint.setPathEffect(new DashPathEffect(new float[] {u, u}, 0));
      case DASH_DOT -> paint.setPathEffect(new DashPathEffect(new float[] {4 * u, u, u, u}, 0));
      case DASH_DOT_DOT -> paint.setPathEffect(new DashPathEffect(new float[] {4 * u, u, u, u, u, u}, 0));
      default -> {}
    }
    canvas.drawLine(x1, y1, x2, y2, paint);
  }

  @Override float swatchSize() { return Math.max(getWidth() + 4, 20); }

  @Override void draw(Canvas canvas, float cx, float cy, float side, float density) {
    drawLine(canvas, side * 0.1f, cy, side * 0.9f, cy, density);
  }
}
