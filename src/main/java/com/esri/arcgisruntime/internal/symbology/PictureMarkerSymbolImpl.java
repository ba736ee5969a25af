/*
 * A marker symbol drawn from an image, with width, height and opacity checked here before they
 * reach a native picture marker symbol, and load status delegated to a loadable adapter. Its image
 * source can be a URI, optionally with a request configuration, or a raw byte converter. For the
 * converter, a URI made of "raw" and the converter's hash code is generated and the converter is
 * kept for later loads. When loading needs the image, the constructor's listener sends the request
 * to requestImage. That method sends http URLs to the request factory and hands other image URIs
 * to ImageBytesLoader together with the converter. A null future cancels the request; otherwise
 * the request and future are tracked in mPendingRequests.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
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
import com.esri.arcgisruntime.symbology.MarkerSymbol;

import java.util.ArrayList;
import java.util.List;

public final class PictureMarkerSymbolImpl extends MarkerSymbol implements RemoteResource, Loadable {

  public final List<PendingRequest> mPendingRequests = new ArrayList<PendingRequest>();
  public final LoadableAdapter mLoadableInner;
  public final CorePictureMarkerSymbol mCorePictureMarkerSymbol;
  /**
   * Set only by the converter constructor, and passed to each local ImageBytesLoader so URIs
   * starting with "raw" read bytes from it.
   */
  public ImageToRawByteConverter mImageToRawByteConverter;
  /**
   * Credential and request configuration are only stored here; only the two-argument URI
   * constructor sets the configuration, which stays null otherwise.
   */
  public Credential mCredential;
  public RequestConfiguration mRequestConfiguration;

  public float getWidth() {
    return mCorePictureMarkerSymbol.getWidth();
  }

  public void setWidth(float width) {
    // Zero is allowed and only negative values are rejected, so a width of 0 passes while -1
    // throws.
    if (width < 0) {
      throw new IllegalArgumentException("Width can't be less than 0.");
    }
    mCorePictureMarkerSymbol.setWidth(width);
  }

  public float getHeight() {
    return mCorePictureMarkerSymbol.getHeight();
  }

  public void setHeight(float height) {
    // Same rule as width: zero is allowed and negative values throw.
    if (height < 0) {
      throw new IllegalArgumentException("Height can't be less than 0.");
    }
    mCorePictureMarkerSymbol.setHeight(height);
  }

  public float getOpacity() {
    return mCorePictureMarkerSymbol.getOpacity();
  }

  public void setOpacity(float opacity) {
    // Checked by validateRange, which accepts 0 to 1 inclusive.
    validateRange(opacity, "opacity");
    mCorePictureMarkerSymbol.setOpacity(opacity);
  }

  @Override
  public String getUri() {
    return mCorePictureMarkerSymbol.getUri();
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

  public PictureMarkerSymbolImpl(CorePictureMarkerSymbol coreSymbol) {
    super(coreSymbol);

    // The adapter calls this listener each time the native symbol needs a resource during loading.
    mLoadableInner = new LoadableAdapter(this, coreSymbol, new RequestRequiredListener() {

      @Override
      public void requestRequired(CoreRequest request) {
        ListenableFuture<?> future = submitRequest(PictureMarkerSymbolImpl.this, request);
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
    mCorePictureMarkerSymbol = coreSymbol;
  }

  public PictureMarkerSymbolImpl(String uri) {
    this(uri, null);
  }

  public PictureMarkerSymbolImpl(String uri, RequestConfiguration requestConfiguration) {
    this(createCoreSymbol(uri));

    // Stored after the native symbol and adapter exist; the single-argument URI constructor passes
    // null here.
    mRequestConfiguration = requestConfiguration;
  }


  public PictureMarkerSymbolImpl(ImageToRawByteConverter imageToRawByteConverter) {
    this(createRawCoreSymbol(imageToRawByteConverter));

    // The converter is kept so that later image requests for the generated raw URI can be answered
    // from it.
    mImageToRawByteConverter = imageToRawByteConverter;
  }

  /**
   * Returns null for null input instead of throwing.
   */
  public static PictureMarkerSymbolImpl fromCore(CorePictureMarkerSymbol coreSymbol) {
    if (coreSymbol != null) {
      return new PictureMarkerSymbolImpl(coreSymbol);
    }
    return null;
  }

  public static CorePictureMarkerSymbol createCoreSymbol(String uri) {
    Preconditions.checkNotNull(uri, "url");
    return new CorePictureMarkerSymbol(uri);
  }

  /**
   * Builds the native symbol around a generated URI; for example, a converter whose hash code is
   * 12345 yields "raw12345", which later matches the "raw" prefix check in ImageBytesLoader.
   */
  public static CorePictureMarkerSymbol createRawCoreSymbol(ImageToRawByteConverter imageToRawByteConverter) {
    if (imageToRawByteConverter == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "imageToByteConverter"));
    }
    // The "raw" prefix marks images whose bytes are supplied by the converter instead of a file.
    return new CorePictureMarkerSymbol("raw" + imageToRawByteConverter.hashCode());
  }

  public static void validateRange(float value, String paramName) {
    // Both bounds are inclusive: 0 and 1.0 pass, while -0.1 and 1.01 throw with the parameter name
    // in the message.
    if (value < 0 || value > 1.0) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of range", paramName));
    }
  }

  /**
   * Static entry point that the listener uses to reach the private requestImage.
   */
  public static ListenableFuture<?> submitRequest(PictureMarkerSymbolImpl self, CoreRequest request) {
    return self.requestImage(request);
  }

  public CoreImage getImage() {
    return mCorePictureMarkerSymbol.getImage();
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
          ImageBytesLoader loader = new ImageBytesLoader(request, mImageToRawByteConverter);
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
