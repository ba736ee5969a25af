// Stand-in for the ArcGIS Runtime SDK internal class CorePictureFillSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureFillSymbol extends CoreSymbol implements CallbackRegistrar {
  public CorePictureFillSymbol() {}

  public CorePictureFillSymbol(long handle) { super(handle); }

  private String mUri;
  private float mWidth, mHeight, mOpacity = 1;

  /** A picture from a URL, a file or (a "raw..." URI) bytes in memory; the core would load its image. */
  public CorePictureFillSymbol(String uri) { mUri = uri; }

  public String getUri() { return mUri; }

  public CoreImage getImage() { return null; }

  public float getWidth() { return mWidth; }

  public void setWidth(float width) { mWidth = width; }

  public float getHeight() { return mHeight; }

  public void setHeight(float height) { mHeight = height; }

  public float getOpacity() { return mOpacity; }

  public void setOpacity(float opacity) { mOpacity = opacity; }

  private double mAngle, mScaleX = 1, mScaleY = 1;

  public double getAngle() { return mAngle; }

  public void setAngle(double angle) { mAngle = angle; }

  public void setScaleX(double scaleX) { mScaleX = scaleX; }

  public void setScaleY(double scaleY) { mScaleY = scaleY; }

  /** The picture's offsets are the core's: none here. */
  public double getOffsetX() { return 0; }

  public double getOffsetY() { return 0; }

  // A loadable of the native core: absent here, so the symbol's image is never requested and it stays NOTLOADED.
  @Override public void load() {}

  @Override public void cancelLoad() {}

  @Override public void retryLoad() {}

  @Override public CoreError getLoadError() { return null; }

  @Override public LoadStatus2 getLoadStatus() { return LoadStatus2.NOTLOADED; }
}
