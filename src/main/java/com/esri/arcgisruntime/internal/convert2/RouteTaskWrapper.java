package com.esri.arcgisruntime.internal.convert2;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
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
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a CoreRouteTask as a loadable remote resource. Load status and listeners live in
 * mLoadableInner. Requests the core task raises while loading are served through handleRequest and
 * tracked in mPendingRequests.
 */
public final class RouteTaskWrapper implements RemoteResource, Loadable {

  public final CoreRouteTask mCoreRouteTask;
  public TransportationNetworkDataset mTransportationNetworkDataset;
  public RouteTaskInfo mRouteTaskInfo;
  public RequestConfiguration mRequestConfiguration;
  public Credential mCredentials;
  public final LoadableAdapter mLoadableInner;
  public final List<PendingRequest> mPendingRequests;
  public String mUrl;
  public LocalizedResources mLocalizedResources;



  /**
   * Creates a RouteTaskWrapper from a {@link CoreRouteTask}.
   *
   * @param coreRouteTask the coreRouteTask wrapped by the RouteTaskWrapper to be created.
   */
  public RouteTaskWrapper(CoreRouteTask coreRouteTask) {
    // The list is created before the loadable helper, so it already exists when the listener built
    // by createLoadable first reaches it.
    mPendingRequests = new ArrayList<>();

    // mCoreRouteTask has to be assigned before createLoadable runs, because the adapter is handed
    // the field's current value. Swapping these two lines would give the adapter null.
    mCoreRouteTask = coreRouteTask;
    mLoadableInner = createLoadable();
  }


  /**
   * Creates a RouteTaskWrapper.
   *
   * @param uri       the URL of the route service by which to create the RouteTask
   * @param resources the RouteTask's localized resources
   */
  public RouteTaskWrapper(String uri, LocalizedResources resources) {
    // The core task is created and its arguments null-checked before this wrapper exists, so a
    // null uri or resources fails without a half-built object. Only this constructor sets mUrl, so
    // getUri is non-null only for URL-based tasks.
    this(createCoreRouteTask(uri, resources));
    mUrl = uri;
  }

  /**
   * Creates a RouteTaskWrapper
   *
   * @param dataset   the transportation network dataset
   * @param resources LocalizedResources instance
   */
  public RouteTaskWrapper(TransportationNetworkDataset dataset, LocalizedResources resources) {
    // The passed dataset is not cached. getTransportationNetworkDataset builds its own object from
    // the core task on its first call.
    this(createCoreRouteTask(dataset, resources));
    mLocalizedResources = resources;
  }


  /**
   * Creates a RouteTaskWrapper.
   *
   * @param geodatabasePath path to a database containing transportation network data
   * @param networkName     name of the transportation network data within the database
   * @param resources       LocalizedResources instance
   */
  public RouteTaskWrapper(String geodatabasePath, String networkName,
      LocalizedResources resources) {
    this(createCoreRouteTask(geodatabasePath, networkName, resources));
    mLocalizedResources = resources;


  }


  /**
   * Asynchronously solves from a portalItem, a network route analysis and returns the results as a
   * RouteResult instance.
   *
   * @param portalItem to get the features representing stops and barriers from
   * @return a future wrapping a RouteResult instance
   * @see RouteResult
   */
  public static ListenableFuture<RouteResult> solveFromPortalItem(PortalItem portalItem) {
    // Rejects a null portalItem before getInternal is dereferenced on it.
    Preconditions.checkNotNull(portalItem, "portalItem");

    // This is static, so the core task solves straight from the portal item with no wrapper,
    // request configuration or credential involved.
    CoreTask coreTask = CoreRouteTask.solve(portalItem.getInternal());
    // When the core task completes, the future hands the resulting element to convert, which turns
    // it into a RouteResult.
    return new CoreTaskFuture(coreTask) {
      public RouteResult toRouteResult(CoreElement element) {
        return RouteResult.createFromInternal(element.getRouteResult());
      }

      @Override
      public Object convert(CoreElement element) {
        return toRouteResult(element);
      }
    };
  }

  /**
   * Asynchronously solves from a featureCollection, a network route analysis and returns the
   * results as a RouteResult instance.
   *
   * @param featureCollection to get the features representing stops and barriers from
   * @return a future wrapping a RouteResult instance
   * @see RouteResult
   */
  public static ListenableFuture<RouteResult> solveFromFeatures(
      FeatureCollection featureCollection) {
    Preconditions.checkNotNull(featureCollection, "featureCollection");

    CoreTask coreTask = CoreRouteTask.solve(featureCollection.getInternal());
    return new CoreTaskFuture(coreTask) {
      public RouteResult toRouteResult(CoreElement element) {
        return RouteResult.createFromInternal(element.getRouteResult());
      }

      @Override
      public Object convert(CoreElement element) {
        return toRouteResult(element);
      }
    };
  }


  /**
   * Returns the TransportationNetworkDataset used by the route task.
   *
   * @return TransportationNetworkDataset used by the route task
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // Built from the core task on the first call and cached, so later calls return the same
    // object.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset = TransportationNetworkDataset
          .createFromInternal(mCoreRouteTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }

  /**
   * Returns information about the route task, created on first use.
   *
   * @return RouteTaskInfo about the route task
   */
  public RouteTaskInfo getRouteTaskInfo() {
    // Same lazy caching as the dataset: created from the core task once, then reused.
    if (mRouteTaskInfo == null) {
      mRouteTaskInfo = RouteTaskInfo.createFromInternal(mCoreRouteTask.getRouteTaskInfo());
    }
    return mRouteTaskInfo;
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
    // Null for tasks built from a CoreRouteTask, a dataset or a geodatabase path.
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
    // Only stored here. This wrapper itself is what RequestFutureFactory receives for each core
    // request.
    mRequestConfiguration = configurationToSet;
  }

  /**
   * Returns the credential set on this task.
   *
   * @return the Credential, or null if none was set.
   */
  @Override
  public Credential getCredential() {
    return mCredentials;
  }

  /**
   * Sets the credential for this task.
   *
   * @param credential the credential to associate with the resource.
   */
  @Override
  public void setCredential(Credential credential) {
    mCredentials = credential;
  }


  public CoreRouteTask getCoreRouteTask() {
    return mCoreRouteTask;
  }

  /**
   * @param geodatabasePath full path of the transportation network data.
   * @param networkName name of the transportation network data within the specified database.
   * @param resources the localized resources
   * @return coreRouteTask
   */
  public static CoreRouteTask createCoreRouteTask(String geodatabasePath, String networkName,
      LocalizedResources resources) {
    Preconditions.checkNotNull(geodatabasePath, "databasePath");
    Preconditions.checkNotNull(networkName, "networkName");
    Preconditions.checkNotNull(resources, "resources");
    // All three arguments were checked above, so getInternal is never called on a null resources.
    return new CoreRouteTask(geodatabasePath, networkName, resources.getInternal());
  }

  /**
   * @param transportationNetworkDataset transportation network dataset
   * @param resources the localized resources
   * @return coreRouteTask
   */
  public static CoreRouteTask createCoreRouteTask(
      TransportationNetworkDataset transportationNetworkDataset, LocalizedResources resources) {
    Preconditions.checkNotNull(transportationNetworkDataset, "dataset");
    Preconditions.checkNotNull(resources, "resources");
    return new CoreRouteTask(transportationNetworkDataset.getInternal(), resources.getInternal());
  }


  /**
   * @param routeTaskUrl uri of a route service
   * @param localizedResources the localized resources
   * @return coreRouteTask
   */
  public static CoreRouteTask createCoreRouteTask(String routeTaskUrl,
      LocalizedResources localizedResources) {
    Preconditions.checkNotNull(routeTaskUrl, "url");
    Preconditions.checkNotNull(localizedResources, "resources");
    return new CoreRouteTask(routeTaskUrl, localizedResources.getInternal());
  }



  /**
   * Sets the resource provider to provide the resource data as needed.
   */
  public void setResourceProvider(CoreResourceProvider coreResourceProvider) {
    mCoreRouteTask.setResourceProvider(coreResourceProvider);
  }

  /**
   * Asynchronously retrieves the default route parameters from the route task.
   *
   * @return a future wrapping a RouteParameters instance backed by the default route
   * parameters
   * @see RouteParameters
   */
  public ListenableFuture<RouteParameters> getDefaultParameters() {
    // No argument to check. The core task creates the defaults, which are converted to
    // RouteParameters when the future completes.
    CoreTask coreTask = mCoreRouteTask.createDefaultParameters();
    return new CoreTaskFuture(coreTask) {
      public RouteParameters toRouteParameters(CoreElement element) {
        return RouteParameters.createFromInternal(element.getRouteParameters());
      }

      @Override
      public Object convert(CoreElement element) {
        return toRouteParameters(element);
      }
    };
  }

  /**
   * Asynchronously retrieves route parameters based on a portal item.
   *
   * @param portalItem to generate parameters from
   * @return a future wrapping a RouteParameters instance
   * @see RouteParameters
   */
  public ListenableFuture<RouteParameters> generateParameters(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");

    // Same conversion as getDefaultParameters, but the parameters are generated from the portal
    // item.
    CoreTask coreTask = mCoreRouteTask.generateParameters(portalItem.getInternal());
    return new CoreTaskFuture(coreTask) {
      public RouteParameters toRouteParameters(CoreElement element) {
        return RouteParameters.createFromInternal(element.getRouteParameters());
      }

      @Override
      public Object convert(CoreElement element) {
        return toRouteParameters(element);
      }
    };
  }

  /**
   * Asynchronously retrieves route parameters based on a feature collection.
   *
   * @param featureCollection to generate parameters from
   * @return a future wrapping a RouteParameters instance
   * @see RouteParameters
   */
  public ListenableFuture<RouteParameters> generateParameters(FeatureCollection featureCollection) {
    Preconditions.checkNotNull(featureCollection, "featureCollection");

    CoreTask coreTask = mCoreRouteTask.generateParameters(featureCollection.getInternal());
    return new CoreTaskFuture(coreTask) {
      public RouteParameters toRouteParameters(CoreElement element) {
        return RouteParameters.createFromInternal(element.getRouteParameters());
      }

      @Override
      public Object convert(CoreElement element) {
        return toRouteParameters(element);
      }
    };
  }

  /**
   * Asynchronously solves a network route analysis and returns the results as a RouteResult
   * instance.
   *
   * @param routeParameters to use with the route task
   * @return a future wrapping a RouteResult instance
   * @see RouteResult
   */
  public ListenableFuture<RouteResult> solve(RouteParameters routeParameters) {
    // routeParameters has no precondition check, so a null value fails here with a
    // NullPointerException from getInternal.
    CoreTask coreTask = mCoreRouteTask.solveRoute(routeParameters.getInternal());
    return new CoreTaskFuture(coreTask) {
      public RouteResult toRouteResult(CoreElement element) {
        // A null element yields a null RouteResult instead of a NullPointerException. The static
        // solve methods do not make this check.
        if (element == null) {
          return null;
        } else {
          return RouteResult.createFromInternal(element.getRouteResult());
        }
      }

      @Override
      public Object convert(CoreElement element) {
        return toRouteResult(element);
      }
    };
  }

  /**
   * Creates the loadable helper, which forwards the core task's requests to this wrapper.
   */
  private LoadableAdapter createLoadable() {
    return new LoadableAdapter(this, mCoreRouteTask,
        new RequestRequiredListener() {
          @Override
          public void requestRequired(CoreRequest request) {
            // handleRequest returns null when the request type is unsupported or creating the
            // future threw. In both cases it has already called setError on the request.
            ListenableFuture<?> future = dispatchRequest(RouteTaskWrapper.this, request);
            if (future == null) {
              // Cancelled only after handleRequest has set the error on it.
              request.cancel();
            } else {
              // Starts the request and its future, with this wrapper's shared mPendingRequests
              // list passed in.
              new PendingRequest(request, future,
                  getPendingRequests(RouteTaskWrapper.this)).start();
            }
          }
        });
  }

  // Only the two supported request types are served; any failure is reported to the request.
  private ListenableFuture<?> handleRequest(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      // Only image and service requests get a future. Any other type is turned into an error.
      if (request instanceof CoreImageRequest || request instanceof CoreServiceRequest) {
        future = RequestFutureFactory.createFuture(request, this);
      } else {
        // Thrown only to reach the catch below, so unsupported types share the same error path.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (java.lang.Exception e) {
      // The exception carries the detail. The other two arguments are left null and empty.
      request.setError(null, "", e);
    }
    return future;
  }

  /**
   * Static entry points used by the anonymous listener in createLoadable.
   */
  public static ListenableFuture<?> dispatchRequest(RouteTaskWrapper wrapper,

      CoreRequest request) {
    return wrapper.handleRequest(request);
  }

  /**
   * Returns the live list, not a copy, and PendingRequest receives it as is.
   */
  public static List<PendingRequest> getPendingRequests(RouteTaskWrapper wrapper) {
    return wrapper.mPendingRequests;
  }


}
