/*
 * A picture fill symbol layer that passes color and image through to a native picture fill symbol
 * layer and delegates load status to a loadable adapter. Unlike the picture symbols in this
 * package, it has no symbol base class, and getCoreLayer gives callers the native object. When
 * loading needs the image, the constructor's listener sends the request to requestImage. That
 * method sends http image URLs to the request factory with this object as the remote resource,
 * reads other image URIs from a file path, and answers any other request type with an error.
 * Requests that start are tracked in mPendingRequests; a null future cancels the request.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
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

import java.util.ArrayList;
import java.util.List;

public final class PictureFillSymbolLayerImpl implements RemoteResource, Loadable {

  /**
   * Shared with every PendingRequest the load listener creates.
   */
  public final List<PendingRequest> mPendingRequests = new ArrayList<>();
  public final LoadableAdapter mLoadableInner;
  public final CorePictureFillSymbolLayer mCorePictureFillSymbolLayer;
  /**
   * Credential and request configuration are only stored here and read back through their getters.
   */
  public Credential mCredential;
  public RequestConfiguration mRequestConfiguration;

  public CoreColor getColor() {
    return mCorePictureFillSymbolLayer.getColor();
  }

  public void setColor(CoreColor color) {
    mCorePictureFillSymbolLayer.setColor(color);
  }

  public CoreImage getImage() {
    return mCorePictureFillSymbolLayer.getImage();
  }

  @Override
  public String getUri() {
    return mCorePictureFillSymbolLayer.getUri();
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

  public PictureFillSymbolLayerImpl(CorePictureFillSymbolLayer coreSymbolLayer) {
    // The adapter calls this listener whenever the native layer needs a resource while loading.
    mLoadableInner = new LoadableAdapter(this, coreSymbolLayer, new RequestRequiredListener() {
      @Override
      public void requestRequired(CoreRequest request) {
        ListenableFuture<?> future = submitRequest(PictureFillSymbolLayerImpl.this, request);
        // A null future means requestImage has already put an error response on the request, and
        // cancel tells the native side that no answer is coming.
        if (future == null) {
          request.cancel();
        } else {
          // Registers the request and its future in mPendingRequests and starts tracking them.
          new PendingRequest(request, future, mPendingRequests).start();
        }
      }
    });
    mCorePictureFillSymbolLayer = coreSymbolLayer;
  }

  public PictureFillSymbolLayerImpl(String uri) {
    this(createCoreLayer(uri));
  }

  public CorePictureFillSymbolLayer getCoreLayer() {
    return mCorePictureFillSymbolLayer;
  }

  /**
   * Returns null for null input instead of building a wrapper.
   */
  public static PictureFillSymbolLayerImpl fromCore(CorePictureFillSymbolLayer coreLayer) {
    if (coreLayer != null) {
      return new PictureFillSymbolLayerImpl(coreLayer);
    }
    return null;
  }

  public static CorePictureFillSymbolLayer createCoreLayer(String uri) {
    Preconditions.checkNotNull(uri, "uri");
    return new CorePictureFillSymbolLayer(uri);
  }

  /**
   * Static entry point that the listener uses to reach the private requestImage.
   */
  public static ListenableFuture<?> submitRequest(PictureFillSymbolLayerImpl self, CoreRequest request) {
    return self.requestImage(request);
  }

  private ListenableFuture<?> requestImage(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      // Only image requests are served; any other kind throws below and becomes an error response.
      if (request instanceof CoreImageRequest) {
        // Remote URLs go through the request pipeline; anything else is read locally.
        if (StringUtils.isHttpUrl(request.getUri())) {
          future = RequestFutureFactory.create(request, this);
        } else {
          // No raw converter is passed, so every non-http URI, including one starting with "raw",
          // is read as a file path.
          ImageBytesLoader loader = new ImageBytesLoader(request, null);
          future = loader.loadBytesAsync();
        }
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Any failure becomes an error response on the request and leaves future null, so the
      // listener then cancels it.
      request.setResponse(null, "", e);
    }
    return future;
  }
}
