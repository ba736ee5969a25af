// Stand-in for the ArcGIS Runtime SDK class PictureMarkerSymbol: a marker drawn from an image. Its width
// and height (dp) start at the image's size; loading has nothing to fetch for an image in memory.
package com.esri.arcgisruntime.symbology;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * Draws its bitmap as a marker swatch, sized in dp from the bitmap's pixel size and density (a
 * 320-dpi bitmap 64 px wide gives 32 dp), then scaled back by the drawing density. Loading only
 * checks that a bitmap is present, and createAsync calls loadAsync and throws any load error it
 * then reports. A symbol made from a core object has no image and draws nothing.
 */
public class PictureMarkerSymbol extends MarkerSymbol implements Loadable {
  private final BitmapDrawable mImage;
  private float mWidth, mHeight;
  private final AbstractLoadable mLoadable = new AbstractLoadable() {
    @Override protected void onLoad() {
      if (mImage == null || mImage.getBitmap() == null) throw new IllegalStateException("No image");
    }
  };

  public PictureMarkerSymbol(BitmapDrawable image) {
    super(null);
    if (image == null) throw new IllegalArgumentException("Parameter image must not be null");
    mImage = image;
    Bitmap b = image.getBitmap();
    float density = b == null || b.getDensity() <= 0 ? 1 : b.getDensity() / 160f;
    mWidth = b == null ? 0 : b.getWidth() / density;
    mHeight = b == null ? 0 : b.getHeight() / density;
  }

  private PictureMarkerSymbol(CorePictureMarkerSymbol internal) {
    super(internal);
    mImage = null;
  }

  public static PictureMarkerSymbol createFromInternal(CorePictureMarkerSymbol internal) {
    return internal == null ? null : new PictureMarkerSymbol(internal);
  }

  /** A symbol of the image, loaded. */
  public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
    return SettableListenableFuture.run(() -> {
      PictureMarkerSymbol symbol = new PictureMarkerSymbol(image);
      symbol.loadAsync();
      if (symbol.getLoadError() != null) throw symbol.getLoadError();
      return symbol;
    });
  }

  public BitmapDrawable getImage() { return mImage; }

  public float getWidth() { return mWidth; }

  public void setWidth(float width) { mWidth = width; }

  public float getHeight() { return mHeight; }

  public void setHeight(float height) { mHeight = height; }

  @Override float swatchSize() { return Math.max(Math.max(mWidth, mHeight), 1); }

  @Override void draw(Canvas canvas, float cx, float cy, float side, float density) {
    if (mImage == null || mImage.getBitmap() == null) return;
    float w = mWidth * density / 2, h = mHeight * density / 2;
    canvas.drawBitmap(mImage.getBitmap(), null, new RectF(cx - w, cy - h, cx + w, cy + h), null);
  }

  @Override public LoadStatus getLoadStatus() { return mLoadable.getLoadStatus(); }

  @Override public ArcGISRuntimeException getLoadError() { return mLoadable.getLoadError(); }

  @Override public void loadAsync() { mLoadable.loadAsync(); }

  @Override public void retryLoadAsync() { mLoadable.retryLoadAsync(); }

  @Override public void cancelLoad() { mLoadable.cancelLoad(); }

  @Override public void addDoneLoadingListener(Runnable listener) { mLoadable.addDoneLoadingListener(listener); }

  @Override public boolean removeDoneLoadingListener(Runnable listener) { return mLoadable.removeDoneLoadingListener(listener); }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadable.addLoadStatusChangedListener(listener);
  }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadable.removeLoadStatusChangedListener(listener);
  }
}
