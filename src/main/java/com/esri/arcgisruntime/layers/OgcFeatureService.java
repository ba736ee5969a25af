/*
 * Wraps a core OGC feature service as a Loadable and answers the core's network requests. Loading
 * calls and listener registration all go through one LoadableAdapter. When the core needs data,
 * the adapter's listener calls handleRequest, which asks onRequestRequired for a future. A
 * non-null future is started as a PendingRequest tracked in a shared list, and a null one cancels
 * the core request. Service info and custom parameters are wrapped on first access and then
 * reused.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.convert3.CoreDictionaryMap2;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureService;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureServiceInfo;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableAdapter;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.internal.io.RemoteResourceImpl;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OgcFeatureService
  implements Loadable
{
  public final CoreOGCFeatureService mCoreOGCFeatureService;
  /**
   * Shared with every PendingRequest started by handleRequest, which receives this list to track
   * requests still in flight.
   */
  public final List<PendingRequest> mPendingRequests = new ArrayList<>();
  public LoadableAdapter mLoadableInner;
  public OgcFeatureServiceInfo mOgcFeatureServiceInfo;
  public CustomParameters mCustomParameters;
  
  public OgcFeatureService(String url) {
    this(createCoreService(url));
  }

  public static CoreOGCFeatureService createCoreService(String url) {
    Preconditions.checkNotNull(url, "url");
    return new CoreOGCFeatureService(url);
  }

  public OgcFeatureService(CoreOGCFeatureService coreOgcFeatureService) {
    this.mCoreOGCFeatureService = coreOgcFeatureService;
    // Captures the outer instance, because inside the anonymous listener below, this would refer
    // to the listener.
    final OgcFeatureService service = this;
    // The adapter owns the load state and calls requestRequired whenever the core needs a resource
    // fetched while loading.
    this.mLoadableInner = new LoadableAdapter(this, coreOgcFeatureService, new RequestRequiredListener()
        {
          @Override
          public void requestRequired(CoreRequest request) {
            service.handleRequest(request);
          }
        });
  }

  public static OgcFeatureService createFromInternal(CoreOGCFeatureService internalInstance) {
    return (internalInstance != null) ? new OgcFeatureService(internalInstance) : null;
  }

  /**
   * Links the core request to its future: a started PendingRequest carries it through, and a null
   * future means nothing can serve it.
   */
  private void handleRequest(CoreRequest request) {
    ListenableFuture<?> requestFuture = onRequestRequired(request);
    if (requestFuture == null) {
      // Reached after onRequestRequired has already responded with an error, so the core request
      // is both answered and cancelled.
      request.cancel();
    } else {
      new PendingRequest(request, requestFuture, this.mPendingRequests).start();
    }
  }

  // Only image requests are served here; any other request is answered with the error.
  public ListenableFuture<?> onRequestRequired(CoreRequest request) {
    try {
      if (request instanceof CoreImageRequest)
      {
        // Fetches the request's URL with no extra arguments and returns a future that delivers the
        // result to the core request.
        return RequestFutureFactory.create(request, new RemoteResourceImpl(request.getUrl(), null, null));
      }
      throw new UnsupportedOperationException("Not implemented");
    }
    catch (Exception ex) {
      // Any failure, including the unsupported case above, is passed back to the core as an error
      // with no data and an empty string.
      request.respond(null, "", ex);
      
      // Null tells handleRequest to cancel the request instead of tracking it.
      return null;
    }
  }
  
  public CoreOGCFeatureService getInternal() {
    return this.mCoreOGCFeatureService;
  }

  /**
   * Builds the wrapper on first call; it stays null while the core has no service info, and later
   * calls then query the core again.
   */
  public OgcFeatureServiceInfo getServiceInfo() {
    if (this.mOgcFeatureServiceInfo == null) {
      CoreOGCFeatureServiceInfo serviceInfo = this.mCoreOGCFeatureService.getServiceInfo();
      this.mOgcFeatureServiceInfo = OgcFeatureServiceInfo.createFromInternal(serviceInfo);
    }
    return this.mOgcFeatureServiceInfo;
  }

  public String getUrl() {
    return this.mCoreOGCFeatureService.getUrl();
  }

  /**
   * Returns a live map over the core dictionary, so edits made through it act on the core
   * service's parameters; the same map is returned on later calls.
   */
  public Map<String, String> getCustomParameters() {
    if (this.mCustomParameters == null) {
      this.mCustomParameters = new CustomParameters(this.mCoreOGCFeatureService.getCustomParameters());
    }
    return this.mCustomParameters;
  }

  /**
   * This and the other Loadable methods below only forward to the shared adapter, so status and
   * listeners match those of the core service.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return this.mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return this.mLoadableInner.getLoadError();
  }

  @Override
  public void loadAsync() {
    this.mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    this.mLoadableInner.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    this.mLoadableInner.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable callback) {
    this.mLoadableInner.addDoneLoadingListener(callback);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    this.mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return this.mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return this.mLoadableInner.removeLoadStatusChangedListener(listener);
  }
  
  /**
   * Map of String keys and values over a core dictionary whose writes are all checked through
   * putParameter.
   */
  public static final class CustomParameters
    extends CoreDictionaryMap2 {
    public CustomParameters(CoreDictionary internal) {
      super(internal);
    }

    /**
     * Rejects a null key before writing and returns the previous value cast to String.
     */
    public String putParameter(String key, String value) {
      Preconditions.checkNotNull(key, "key");
      return (String)super.put(key, value);
    }

    /**
     * Routes plain Map writes through putParameter, so a null key is rejected and a non-String key
     * or value throws ClassCastException at the cast.
     */
    @Override
    public Object put(Object key, Object value) {
      return putParameter((String)key, (String)value);
    }
  }
}
