/*
 * A fill symbol drawn from an image, whose size, opacity, angle and scale pass straight through to
 * a native picture fill symbol, with load status delegated to a loadable adapter. When the native
 * symbol needs its image while loading, the adapter calls the listener built in the constructor,
 * and that listener forwards the request to requestImage. Image requests with an http URL go to
 * the shared request factory with this object as the remote resource, other image requests are
 * read by ImageBytesLoader, and any other request type gets an error response. A null future
 * cancels the native request; otherwise the request and its future go into mPendingRequests while
 * they run.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableAdapter;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.FillSymbol;

import java.util.ArrayList;
import java.util.List;

public final class PictureFillSymbolImpl extends FillSymbol implements RemoteResource, Loadable {

  /**
   * Shared with every PendingRequest the load listener creates, which receives this list.
   */
  public final List<PendingRequest> mPendingRequests = new ArrayList<>();
  public final LoadableAdapter mLoadableInner;
  public final CorePictureFillSymbol mCorePictureFillSymbol;
  /**
   * Handed to each local ImageBytesLoader, which uses it only for URIs starting with "raw"; this
   * class never assigns it itself.
   */
  public ImageToRawByteConverter mImageToRawByteConverter;
  /**
   * Credential and request configuration are only stored here and read back through their getters.
   */
  public Credential mCredential;
  public RequestConfiguration mRequestConfiguration;

  public float getWidth() {
    return mCorePictureFillSymbol.getWidth();
  }

  public void setWidth(float width) {
    Preconditions.checkNumber(width, "width");
    mCorePictureFillSymbol.setWidth(width);
  }

  public float getHeight() {
    return mCorePictureFillSymbol.getHeight();
  }

  public void setHeight(float height) {
    Preconditions.checkNumber(height, "height");
    mCorePictureFillSymbol.setHeight(height);
  }

  public float getOpacity() {
    return mCorePictureFillSymbol.getOpacity();
  }

  public void setOpacity(float opacity) {
    // Opacity is limited to the range 0.0 to 1.0, so for example 0.5 passes and 1.2 is rejected
    // before reaching the native symbol.
    Preconditions.checkRange(opacity, "opacity", 0.0, 1.0);
    mCorePictureFillSymbol.setOpacity(opacity);
  }

  public double getAngle() {
    return mCorePictureFillSymbol.getAngle();
  }

  public void setAngle(double angle) {
    mCorePictureFillSymbol.setAngle(angle);
  }

  public double getOffsetX() {
    return mCorePictureFillSymbol.getOffsetX();
  }

  public void setScaleX(double X) {
    Preconditions.checkNumber(X, "scaleX");
    mCorePictureFillSymbol.setScaleX(X);
  }

  public double getOffsetY() {
    return mCorePictureFillSymbol.getOffsetY();
  }

  public void setScaleY(double Y) {
    Preconditions.checkNumber(Y, "scaleY");
    mCorePictureFillSymbol.setScaleY(Y);
  }

  public CoreImage getImage() {
    return mCorePictureFillSymbol.getImage();
  }

  @Override
  public String getUri() {
    return mCorePictureFillSymbol.getUri();
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfig) {
    mRequestConfiguration = requestConfig;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadChangedListener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  public PictureFillSymbolImpl(CorePictureFillSymbol coreSymbol) {
    super(coreSymbol);

    // The adapter calls this listener each time the native symbol needs a resource during loading.
    mLoadableInner = new LoadableAdapter(this, coreSymbol, new RequestRequiredListener() {
      @Override
      public void requestRequired(CoreRequest request) {
        ListenableFuture<?> future = submitRequest(PictureFillSymbolImpl.this, request);
        // A null future means requestImage has already put an error response on the request, for
        // example because the request was not an image request, and cancel then tells the native
        // side that no answer is coming.
        if (future == null) {
          request.cancel();
        } else {
          // Registers the request and its future in mPendingRequests and starts tracking them.
          new PendingRequest(request, future, mPendingRequests).start();
        }
      }
    });
    mCorePictureFillSymbol = coreSymbol;
  }

  public PictureFillSymbolImpl(String uri) {
    this(createCoreSymbol(uri));
  }

  /**
   * Returns null for null input instead of throwing.
   */
  public static PictureFillSymbolImpl fromCore(CorePictureFillSymbol coreSymbol) {
    if (coreSymbol != null) {
      return new PictureFillSymbolImpl(coreSymbol);
    }
    return null;
  }

  public static CorePictureFillSymbol createCoreSymbol(String uri) {
    // The null check reports the parameter under the name "url".
    Preconditions.checkNotNull(uri, "url");
    return new CorePictureFillSymbol(uri);
  }

  /**
   * Static entry point that the listener uses to reach the private requestImage.
   */
  public static ListenableFuture<?> submitRequest(PictureFillSymbolImpl self, CoreRequest request) {
    return self.requestImage(request);
  }

  private ListenableFuture<?> requestImage(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      // Only image requests are served; any other kind throws below and ends up as an error
      // response.
      if (request instanceof CoreImageRequest) {
        // Remote URLs go through the request pipeline; anything else is read locally.
        if (StringUtils.isHttpUrl(request.getUri())) {
          future = RequestFutureFactory.create(request, this);
        } else {
          // The local loader gets this symbol's raw converter, so URIs starting with "raw" can be
          // served from it instead of a file.
          ImageBytesLoader loader = new ImageBytesLoader(request, mImageToRawByteConverter);
          future = loader.loadBytesAsync();
        }
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Every failure, including the unsupported request type, becomes an error response with an
      // empty second argument and leaves future null, so the listener then also cancels the
      // request.
      request.setResponse(null, "", e);
    }
    return future;
  }
}
