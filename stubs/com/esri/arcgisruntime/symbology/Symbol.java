// Stand-in for the ArcGIS Runtime SDK class Symbol: the look of a graphic or feature. Nothing is drawn
// on a map here; createSwatchAsync paints a plain swatch of the symbol on a bitmap.
package com.esri.arcgisruntime.symbology;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class Symbol {
  private final CoreSymbol mInternal;

  protected Symbol(CoreSymbol internal) { mInternal = internal; }

  public CoreSymbol getInternal() { return mInternal; }

  /** The native core is absent, so a core symbol has no properties to read: null. */
  public static Symbol createFromInternal(CoreSymbol internal) { return null; }

  /** A square bitmap of the symbol, drawn centered over the background color. */
  public ListenableFuture<Bitmap> createSwatchAsync(Context context, int backgroundColor) {
    return SettableListenableFuture.run(() -> {
      float density = context.getResources().getDisplayMetrics().density;
      int side = Math.max(1, Math.round(swatchSize() * density));
      Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(backgroundColor);
      draw(canvas, side / 2f, side / 2f, side, density);
      return bitmap;
    });
  }

  /** The side of the swatch in dp. */
  float swatchSize() { return 20; }

  /** Draws the symbol centered at (cx, cy) within a square of the given side; density is pixels per dp. */
  void draw(Canvas canvas, float cx, float cy, float side, float density) {}
}
