// Stand-in for the ArcGIS Runtime SDK internal class CorePictureFillSymbolLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureFillSymbolLayer extends CoreSymbolLayer implements CallbackRegistrar {
  public CorePictureFillSymbolLayer() {}

  public CorePictureFillSymbolLayer(long handle) { super(handle); }

  private String mUri;
  private CoreColor mColor;

  public CorePictureFillSymbolLayer(String uri) { mUri = uri; }

  public String getUri() { return mUri; }

  public CoreImage getImage() { return null; }

  public CoreColor getColor() { return mColor; }

  public void setColor(CoreColor color) { mColor = color; }

  // A loadable of the native core: absent here, so the symbol's image is never requested and it stays NOTLOADED.
  @Override public void load() {}

  @Override public void cancelLoad() {}

  @Override public void retryLoad() {}

  @Override public CoreError getLoadError() { return null; }

  @Override public CoreLoadStatus getLoadStatus() { return CoreLoadStatus.NOTLOADED; }
}
