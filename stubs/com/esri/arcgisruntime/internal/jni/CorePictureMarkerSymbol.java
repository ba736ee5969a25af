// Stand-in for the ArcGIS Runtime SDK internal class CorePictureMarkerSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureMarkerSymbol extends CoreSymbol implements CallbackRegistrar {
  public CorePictureMarkerSymbol() {}

  public CorePictureMarkerSymbol(long handle) { super(handle); }

  private String mUri;
  private float mWidth, mHeight, mOpacity = 1;

  /** A picture from a URL, a file or (a "raw..." URI) bytes in memory; the core would load its image. */
  public CorePictureMarkerSymbol(String uri) { mUri = uri; }

  public String getUri() { return mUri; }

  public CoreImage getImage() { return null; }

  public float getWidth() { return mWidth; }

  public void setWidth(float width) { mWidth = width; }

  public float getHeight() { return mHeight; }

  public void setHeight(float height) { mHeight = height; }

  public float getOpacity() { return mOpacity; }

  public void setOpacity(float opacity) { mOpacity = opacity; }

  // A loadable of the native core: absent here, so the symbol's image is never requested and it stays NOTLOADED.
  @Override public void load() {}

  @Override public void cancelLoad() {}

  @Override public void retryLoad() {}

  @Override public CoreError getLoadError() { return null; }

  @Override public CoreLoadStatus getLoadStatus() { return CoreLoadStatus.NOTLOADED; }
}
