// Stand-in for the ArcGIS Runtime SDK class SimpleFillSymbol: a fill of a plain style (solid, hatched, or
// NULL for none) with an optional outline.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;

public class SimpleFillSymbol extends FillSymbol {
  public enum Style { BACKWARD_DIAGONAL, CROSS, DIAGONAL_CROSS, FORWARD_DIAGONAL, HORIZONTAL, NULL, SOLID, VERTICAL }

  private Style mStyle;

  public SimpleFillSymbol(Style style, int color, SimpleLineSymbol outline) {
    super(color, outline);
    mStyle = style;
  }

  private SimpleFillSymbol(CoreSimpleFillSymbol internal) {
    super(internal);
    // A symbol made from a core object gets the SOLID style here, with color 0 and no outline,
    // whatever that object holds, unlike the SDK, whose symbol reports the style, color and
    // outline of its core object.
    mStyle = Style.SOLID;
  }

  public static SimpleFillSymbol createFromInternal(CoreSimpleFillSymbol internal) {
    return internal == null ? null : new SimpleFillSymbol(internal);
  }

  public Style getStyle() { return mStyle; }

  public void setStyle(Style style) { mStyle = style; }

  @Override void draw(Canvas canvas, float cx, float cy, float side, float density) {
    float a = side * 0.1f, b = side * 0.9f;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(getColor());
    float step = 4 * density;
    switch (mStyle) {
      case NULL -> {}
      case SOLID -> canvas.drawRect(a, a, b, b, paint);
      default -> {
        canvas.save();
        canvas.clipRect(a, a, b, b);
        for (float t = -side; t < 2 * side; t += step) {
          boolean h = mStyle == Style.HORIZONTAL || mStyle == Style.CROSS;
          boolean v = mStyle == Style.VERTICAL || mStyle == Style.CROSS;
          boolean f = mStyle == Style.FORWARD_DIAGONAL || mStyle == Style.DIAGONAL_CROSS;
          boolean k = mStyle == Style.BACKWARD_DIAGONAL || mStyle == Style.DIAGONAL_CROSS;
          if (h) canvas.drawLine(0, t, side, t, paint);
          if (v) canvas.drawLine(t, 0, t, side, paint);
          if (f) canvas.drawLine(t, side, t + side, 0, paint);
          if (k) canvas.drawLine(t, 0, t + side, side, paint);
        }
        canvas.restore();
      }
    }
    if (getOutline() instanceof SimpleLineSymbol) {
      SimpleLineSymbol o = (SimpleLineSymbol) getOutline();
      o.drawLine(canvas, a, a, b, a, density);
      o.drawLine(canvas, b, a, b, b, density);
      o.drawLine(canvas, b, b, a, b, density);
      o.drawLine(canvas, a, b, a, a, density);
    }
  }
}
