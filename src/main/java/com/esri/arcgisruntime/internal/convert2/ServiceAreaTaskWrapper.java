package com.esri.arcgisruntime.internal.convert2;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTask;
import com.esri.arcgisruntime.internal.jni.CoreServiceRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableAdapter;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a CoreServiceAreaTask as a loadable remote resource. It has the same request handling as
 * RouteTaskWrapper, with mLoadableInner owning the load state.
 */
public final class ServiceAreaTaskWrapper implements RemoteResource, Loadable {

  public String mUrl;

  public final CoreServiceAreaTask mCoreServiceAreaTask;
  public final LoadableAdapter mLoadableInner;
  public RequestConfiguration mRequestConfiguration;
  public Credential mCredential;
  public final List<PendingRequest> mPendingRequests;
  public LocalizedResources mLocalizedResources;

  public ServiceAreaTaskInfo mServiceAreaTaskInfo;
  public TransportationNetworkDataset mTransportationNetworkDataset;

  /**
   * Creates a ServiceAreaTaskWrapper from a {@link CoreServiceAreaTask}.
   */
  public ServiceAreaTaskWrapper(CoreServiceAreaTask coreServiceAreaTask) {
    mPendingRequests = new ArrayList<>();

    // Must be assigned before createLoadable, which passes this field to the adapter. In the other
    // order the adapter would get null.
    mCoreServiceAreaTask = coreServiceAreaTask;
    mLoadableInner = createLoadable();
  }

  /**
   * Creates a ServiceAreaTaskWrapper.
   *
   * @param uri the URL of the service by which to create the ServiceAreaTask
   * @param resources   the ServiceAreaTask's localized resources
   */
  public ServiceAreaTaskWrapper(String uri, LocalizedResources resources) {
    // The URL constructor records both mUrl and mLocalizedResources. getUri is non-null only for
    // tasks built here.
    this(createCoreServiceAreaTask(uri, resources));
    mUrl = uri;
    mLocalizedResources = resources;
  }


  /**
   * Creates a ServiceAreaTaskWrapper
   *
   * @param dataSet   the transportation network dataSet
   * @param resources LocalizedResources instance
   */
  public ServiceAreaTaskWrapper(TransportationNetworkDataset dataSet,
      LocalizedResources resources) {
    this(createCoreServiceAreaTask(dataSet, resources));
    // The given dataset is cached, so getTransportationNetworkDataset returns this same object
    // instead of building one from the core task.
    mTransportationNetworkDataset = dataSet;
    mLocalizedResources = resources;
  }


  /**
   * Creates a ServiceAreaTaskWrapper.
   *
   * @param geodatabasePath path to a geodatabase containing transportation network data
   * @param networkName     name of the transportation network data within the geodatabase
   * @param resources       LocalizedResources instance
   */
  public ServiceAreaTaskWrapper(String geodatabasePath, String networkName,
      LocalizedResources resources) {
    // Only the resources are recorded. The dataset is built from the core task the first time it
    // is asked for.
    this(createCoreServiceAreaTask(geodatabasePath, networkName, resources));
    mLocalizedResources = resources;
  }


  /**
   * Returns the default parameters of the service area task.
   *
   * @return a future wrapping a ServiceAreaParameters instance
   */
  public ListenableFuture<ServiceAreaParameters> getServiceAreaParameters() {
    // The core task creates the default parameters, which are converted to ServiceAreaParameters
    // when the future completes.
    CoreTask coreTask = mCoreServiceAreaTask.createDefaultParameters();
    return new CoreTaskFuture(coreTask) {
      public ServiceAreaParameters toServiceAreaParameters(CoreElement element) {
        return ServiceAreaParameters.createFromInternal(element.getServiceAreaParameters());
      }

      @Override
      public Object convert(CoreElement element) {
        return toServiceAreaParameters(element);
      }
    };
  }


  /**
   * Returns the TransportationNetworkDataset used by the service area task.
   *
   * @return TransportationNetworkDataset used by the service area task
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // Built once and cached. For tasks made from a dataset it is already set by the constructor,
    // so the core task is not asked.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset = TransportationNetworkDataset
          .createFromInternal(mCoreServiceAreaTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }


  /**
   * Starts loading asynchronously.
   */
  @Override
  public void loadAsync() {
    // Every Loadable method forwards to mLoadableInner, which owns the load status, the load error
    // and both listener lists.
    mLoadableInner.loadAsync();
  }


  /**
   * Cancels loading.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }


  /**
   * Retries a load that failed.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }


  /**
   * Retrieves the load status of this Loadable.
   *
   * @return the load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Retrieves the load error.
   *
   * @return the load error, or null if there is none
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }


  /**
   * Adds a listener called when loading is done.
   */
  @Override
  public void addDoneLoadingListener(Runnable listenerChangedCallback) {
    mLoadableInner.addDoneLoadingListener(listenerChangedCallback);
  }

  /**
   * Removes a previously added done loading listener.
   *
   * @return true if the specified listener was removed, false otherwise.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener called when the load status changes.
   *
   * @param listenerChangedCallback called with new load status
   */
  @Override
  public void addLoadStatusChangedListener(
      LoadStatusChangedListener listenerChangedCallback) {
    mLoadableInner.addLoadStatusChangedListener(listenerChangedCallback);
  }

  /**
   * Removes a previously added load status changed listener.
   *
   * @return true if the specified listener was removed, false otherwise.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener cls) {
    return mLoadableInner.removeLoadStatusChangedListener(cls);
  }


  /**
   * Returns the URL this task was created from.
   *
   * @return the URL, or null if the task was not created from a URL.
   */
  @Override
  public String getUri() {
    // Null unless the task was created from a URL.
    return mUrl;
  }


  /**
   * Returns the request configuration set on this task.
   *
   * @return the RequestConfiguration, or null if none was set.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the request configuration for this task.
   *
   * @param configurationToSet a RequestConfiguration which can be used with this resource.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration configurationToSet) {
    // Only stored here. This wrapper is what RequestFutureFactory receives for each core request.
    mRequestConfiguration = configurationToSet;
  }


  /**
   * Returns the credential set on this task.
   *
   * @return the Credential, or null if none was set.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }


  /**
   * Sets the credential for this task.
   *
   * @param credential the credential to associate with the resource.
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * @param geodatabasePath full path of the transportation network data.
   * @param networkName name of the transportation network data within the specified geodatabase.
   * @param resources the localized resources
   * @return CoreServiceAreaTask
   */
  public static CoreServiceAreaTask createCoreServiceAreaTask(String geodatabasePath,
      String networkName, LocalizedResources resources) {
    Preconditions.checkNotNull(geodatabasePath, "geodatabasePath");
    Preconditions.checkNotNull(networkName, "networkName");
    Preconditions.checkNotNull(resources, "resources");
    // All three arguments were checked above, so getInternal is never called on a null resources.
    return new CoreServiceAreaTask(geodatabasePath, networkName, resources.getInternal());
  }


  /**
   * @param serviceAreaTaskUrl url of a service area service.
   * @param localizedResources the localized resources
   * @return CoreServiceAreaTask
   */
  public static CoreServiceAreaTask createCoreServiceAreaTask(String serviceAreaTaskUrl,
      LocalizedResources localizedResources) {
    Preconditions.checkNotNull(serviceAreaTaskUrl, "url");
    Preconditions.checkNotNull(localizedResources, "resources");
    return new CoreServiceAreaTask(serviceAreaTaskUrl, localizedResources.getInternal());
  }

  /**
   * @param transportationNetworkDataSet transportation network dataSet
   * @param resources the localized resources
   * @return CoreServiceAreaTask
   */
  public static CoreServiceAreaTask createCoreServiceAreaTask(
      TransportationNetworkDataset transportationNetworkDataSet, LocalizedResources resources) {
    Preconditions.checkNotNull(transportationNetworkDataSet, "dataset");
    Preconditions.checkNotNull(resources, "resources");
    return new CoreServiceAreaTask(transportationNetworkDataSet.getInternal(),
        resources.getInternal());
  }


  /**
   * Sets the resource provider to provide the resource data as needed.
   */
  public void setResourceProvider(CoreResourceProvider coreResourceProvider) {
    mCoreServiceAreaTask.setResourceProvider(coreResourceProvider);
  }

  /**
   * Returns information about the ServiceAreaTask.
   *
   * @return ServiceAreaTaskInfo about the ServiceAreaTask
   * @see ServiceAreaTaskInfo
   */
  public ServiceAreaTaskInfo getServiceAreaTaskInfo() {
    // Created from the core task on the first call, then reused.
    if (mServiceAreaTaskInfo == null) {
      mServiceAreaTaskInfo = ServiceAreaTaskInfo
          .createFromInternal(mCoreServiceAreaTask.getServiceAreaTaskInfo());
    }
    return mServiceAreaTaskInfo;
  }


  /**
   * Solves a service area analysis and returns the results as a ServiceAreaResult instance.
   *
   * @param serviceAreaParameters to use with the service area task
   * @return A ListenableFuture wrapping a ServiceAreaResult instance
   * @see ServiceAreaResult
   */
  public ListenableFuture<ServiceAreaResult> solve(ServiceAreaParameters serviceAreaParameters) {
    // Unlike RouteTaskWrapper.solve, a null parameters object is rejected here before getInternal
    // is reached.
    Preconditions.checkNotNull(serviceAreaParameters, "serviceAreaParameters");

    CoreTask coreTask = mCoreServiceAreaTask.solveServiceArea(serviceAreaParameters.getInternal());
    return new CoreTaskFuture(coreTask) {
      public ServiceAreaResult toServiceAreaResult(CoreElement element) {
        return ServiceAreaResult.createFromInternal(element.getServiceAreaResult());
      }

      @Override
      public Object convert(CoreElement element) {
        return toServiceAreaResult(element);
      }
    };
  }

  // Creates the loadable helper, which forwards the core task's requests to this wrapper.
  private LoadableAdapter createLoadable() {
    return new LoadableAdapter(this, mCoreServiceAreaTask,
        new RequestRequiredListener() {
          @Override
          public void requestRequired(CoreRequest request) {
            // A null future means handleRequest has already set an error on the request.
            ListenableFuture<?> future = dispatchRequest(ServiceAreaTaskWrapper.this, request);
            if (future == null) {
              // Cancelled only after its error was set.
              request.cancel();
            } else {
              // Starts the request and its future, with this wrapper's shared mPendingRequests
              // list passed in.
              new PendingRequest(request, future,
                  ServiceAreaTaskWrapper.this.getPendingRequests(ServiceAreaTaskWrapper.this))
                      .start();
            }
          }
        });
  }

  // Only the two supported request types are served; any failure is reported to the request.
  private ListenableFuture<?> handleRequest(CoreRequest coreRequest) {
    ListenableFuture<?> future = null;
    try {
      // Only image and service requests get a future. Any other type becomes an error.
      if (coreRequest instanceof CoreImageRequest || coreRequest instanceof CoreServiceRequest) {
        future = RequestFutureFactory.createFuture(coreRequest, this);
      } else {
        // Thrown only to reach the catch below, so unsupported types share the same error path.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (java.lang.Exception e) {
      // Any exception, including one from createFuture, is reported on the request, and the method
      // returns null.
      coreRequest.setError(null, "", e);
    }
    return future;
  }

  /**
   * Static entry points used by the anonymous listener in createLoadable.
   */
  public static ListenableFuture<?> dispatchRequest(ServiceAreaTaskWrapper wrapper,

      CoreRequest coreRequest) {
    return wrapper.handleRequest(coreRequest);
  }

  /**
   * Returns the live list, not a copy.
   */
  public static List<PendingRequest> getPendingRequests(ServiceAreaTaskWrapper wrapper) {
    return wrapper.mPendingRequests;
  }
}
