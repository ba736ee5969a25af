package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.arcgisservices.ServiceVersionInfo;
import com.esri.arcgisruntime.arcgisservices.ServiceVersionParameters;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.loadable.LoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceGeodatabase;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.internal.convert3.ObservableCoreArrayList;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a remote geodatabase accessed through a feature service, holding its connected feature tables.
 * <p>
 * If the feature service supports versioning, its versions can be fetched, created and switched.
 */
public final class ServiceGeodatabase implements RemoteResource, Loadable {

	/**
	 * Same scheme as the table wrappers. Instances made by the cache pass false, and public
	 * constructors register themselves.
	 */
	public static final WrapperCache.WrapperCallback<CoreServiceGeodatabase, ServiceGeodatabase> WRAPPER_CALLBACK = geodatabase -> new ServiceGeodatabase(geodatabase,
			false);
	public static final WrapperCache<CoreServiceGeodatabase, ServiceGeodatabase> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

	public final CoreServiceGeodatabase mCoreServiceGeodatabase;
	public final LoadableAdapter mLoadableInner;
	/**
	 * Futures for core requests started through handleRequest are tracked in this list via
	 * PendingRequest.
	 */
	public final List<PendingRequest> mPendingRequests = new ArrayList<>();
	/**
	 * Only stored and returned here. Nothing in this class applies it to requests.
	 */
	public RequestConfiguration mRequestConfiguration;
	public Credential mCredential;
	public ArcGISFeatureServiceInfo mArcGISFeatureServiceInfo;
	/**
	 * Wrapped on the first call to getConnectedTables and reused afterwards.
	 */
	public ListenableList<ServiceFeatureTable> mConnectedFeatureTables;

	/**
	 * Constructs a service geodatabase with the given URL.
	 *
	 * @param serviceUrl the URL of the feature service
	 */
	public ServiceGeodatabase(String serviceUrl) {
		this(createCoreGeodatabase(serviceUrl, null), true);
	}

	/**
	 * Constructs a service geodatabase with the given URL.
	 *
	 * @param serviceUrl the URL of the feature service
	 * @param token the token, may be null
	 */
	public ServiceGeodatabase(String serviceUrl, String token) {
		this(createCoreGeodatabase(serviceUrl, token), true);
	}

	public ServiceGeodatabase(CoreServiceGeodatabase coreServiceGeodatabase, boolean preRegisterInWrapperCache) {
		mCoreServiceGeodatabase = coreServiceGeodatabase;
		// Requests the core raises while loading are routed through handleRequest. Any request it
		// cannot serve is therefore cancelled instead of left waiting.
		mLoadableInner = new LoadableAdapter(this, coreServiceGeodatabase, this::handleRequest);

		if (preRegisterInWrapperCache) {
			WRAPPER_CACHE.add(this, coreServiceGeodatabase);
		}
	}

	public static ServiceGeodatabase createFromInternal(CoreServiceGeodatabase coreServiceGeodatabase) {
		return coreServiceGeodatabase != null ? WRAPPER_CACHE.getOrCreate(coreServiceGeodatabase) : null;
	}

	public static CoreServiceGeodatabase createCoreGeodatabase(String serviceUrl, String token) {
		Preconditions.checkNotEmpty(serviceUrl, "serviceUrl");

		// A null token selects the URL-only core constructor. An empty token is not null and is
		// passed through as given.
		if (token != null) {
			return new CoreServiceGeodatabase(serviceUrl, token);
		} else {
			return new CoreServiceGeodatabase(serviceUrl);
		}
	}

	/**
	 * Adds a listener that will be notified when loading completes.
	 *
	 * @param listener to add
	 */
	@Override
	public void addDoneLoadingListener(Runnable listener) {
		mLoadableInner.addDoneLoadingListener(listener);
	}

	/**
	 * Adds a listener that will be notified when the geodatabase's LoadStatus changes.
	 *
	 * @param listener to add
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	/**
	 * Applies the local edits to the feature service.
	 *
	 * @return future with the edit results per feature table
	 */
	public ListenableFuture<List<FeatureTableEditResult>> applyEditsAsync() {
		return new CoreTaskFuture(mCoreServiceGeodatabase.applyEditsAsync()) {
			public List<FeatureTableEditResult> toResult(CoreElement coreElement) {
				return ElementConverter.fromCoreElement(coreElement);
			}

			@Override
			public Object convertResult(CoreElement coreElement) {
				return toResult(coreElement);
			}
		};
	}

	/**
	 * Cancels loading.
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	/**
	 * Creates a new version in the feature service.
	 *
	 * @param newVersion parameters describing the version to be created
	 * @return future with the info of the created version
	 */
	public ListenableFuture<ServiceVersionInfo> createVersionAsync(ServiceVersionParameters newVersion) {
		Preconditions.checkNotNull(newVersion, "newVersion");
		return new CoreTaskFuture(mCoreServiceGeodatabase.createVersionAsync(newVersion.getInternal())) {
			public ServiceVersionInfo toResult(CoreElement coreElement) {
				// Ownership is worked out from the credential held at the moment the task
				// completes, not when it was started.
				final ServiceVersionInfo serviceVersionInfo = ServiceVersionInfo.createFromInternal(coreElement.getServiceVersionInfo());
				updateOwner(serviceVersionInfo);
				return serviceVersionInfo;
			}

			@Override
			public Object convertResult(CoreElement coreElement) {
				return toResult(coreElement);
			}
		};
	}

	/**
	 * Fetches the versions of the feature service.
	 *
	 * @return future with the list of version info
	 */
	public ListenableFuture<List<ServiceVersionInfo>> fetchVersionsAsync() {
		return new CoreTaskFuture(mCoreServiceGeodatabase.fetchVersionsAsync()) {
			public List<ServiceVersionInfo> toResult(CoreElement coreElement) {
				final List<ServiceVersionInfo> serviceVersionInfos = ElementConverter.fromCoreElement(coreElement);
				// Each version in the list is checked against the same user name. Versions named
				// by other users get false.
				for (ServiceVersionInfo serviceVersionInfo : serviceVersionInfos) {
					updateOwner(serviceVersionInfo);
				}
				return serviceVersionInfos;
			}

			@Override
			public Object convertResult(CoreElement coreElement) {
				return toResult(coreElement);
			}
		};
	}

	/**
	 * Gets the service geodatabase's connected tables.
	 *
	 * @return ListenableList of ServiceFeatureTables
	 */
	public ListenableList<ServiceFeatureTable> getConnectedTables() {
		// Created once. Later calls return the same observable list, so listeners added to it stay
		// attached.
		if (mConnectedFeatureTables == null) {
			mConnectedFeatureTables = new ObservableCoreArrayList<>(null, mCoreServiceGeodatabase.getConnectedTables());
		}
		return mConnectedFeatureTables;
	}

	/**
	 * Gets the credentials used to access this geodatabase
	 *
	 * @return the credential
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/**
	 * Gets the default geodatabase version name.
	 *
	 * @return default geodatabase version name
	 */
	public String getDefaultVersionName() {
		return mCoreServiceGeodatabase.getDefaultVersionName();
	}

	/**
	 * Gets the error encountered from loading.
	 *
	 * @return the load error
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	/**
	 * Returns the current LoadStatus for this geodatabase.
	 *
	 * @return LoadStatus
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	/**
	 * Returns the RequestConfiguration settings for this resource.
	 *
	 * @return RequestConfiguration
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/**
	 * Gets information about the feature service.
	 *
	 * @return the feature service info
	 */
	public ArcGISFeatureServiceInfo getServiceInfo() {
		// Cached after the first read. Later changes on the core side are not re-read.
		if (mArcGISFeatureServiceInfo == null) {
			mArcGISFeatureServiceInfo = ArcGISFeatureServiceInfo.createFromInternal(mCoreServiceGeodatabase.getServiceInfo());
		}
		return mArcGISFeatureServiceInfo;
	}

	/**
	 * Gets the table with the given id. A table without a credential gets this geodatabase's credential.
	 *
	 * @param tableId the id of the table
	 * @return ServiceFeatureTable
	 */
	public ServiceFeatureTable getTable(long tableId) {
		final ServiceFeatureTable serviceFeatureTable = ServiceFeatureTable.createFromInternal(mCoreServiceGeodatabase.getTable(tableId));
		// A credential already set on the table is kept. The geodatabase credential is copied only
		// when the table has none.
		if (serviceFeatureTable.getCredential() == null) {
			// The credential is read at call time. Tables fetched before a later setCredential
			// keep whatever they received then.
			Credential credential = mCredential;
			if (credential != null) {
				serviceFeatureTable.setCredential(credential);
			}
		}
		return serviceFeatureTable;
	}

	@Override
	public String getUri() {
		return mCoreServiceGeodatabase.getURL();
	}

	/**
	 * Gets the geodatabase version name.
	 *
	 * @return geodatabase version name.
	 */
	public String getVersionName() {
		return mCoreServiceGeodatabase.getVersionName();
	}

	/**
	 * Indicates whether there are local edits.
	 *
	 * @return pending local edits
	 */
	public boolean hasLocalEdits() {
		return mCoreServiceGeodatabase.hasLocalEdits();
	}

	/**
	 * Indicates if branch versioning is supported.
	 *
	 * @return true if supported, false otherwise
	 */
	public boolean isSupportsBranchVersioning() {
		return mCoreServiceGeodatabase.getSupportsBranchVersioning();
	}

	/**
	 * Tries to load the geodatabase.
	 */
	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	public ListenableFuture<?> onRequestRequired(CoreRequest request) {
		ListenableFuture<?> future = null;
		try {
			if (request instanceof CoreImageRequest) {
				// The geodatabase itself serves as the remote resource, unlike the OGC table,
				// which builds a new one from the request URL.
				future = RequestFutureFactory.create(request, this);
			} else {
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception e) {
			// The request is completed with the exception, and null is returned so that
			// handleRequest treats it as not started.
			request.complete(null, "", e);
		}
		return future;
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable listener) {
		return mLoadableInner.removeDoneLoadingListener(listener);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}

	/**
	 * Retries loading the service geodatabase.
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	/**
	 * Sets the credential to use for this geodatabase.
	 *
	 * @param credential the credentials set to use for this geodatabase
	 */
	@Override
	public void setCredential(Credential credential) {
		// Affects version ownership and tables fetched afterwards through getTable only.
		mCredential = credential;
	}

	/**
	 * Sets the RequestConfiguration to use for this geodatabase.
	 *
	 * @param requestConfiguration RequestConfiguration
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	/**
	 * Switches the geodatabase to the given version.
	 *
	 * @param versionName the name of the version to switch to
	 * @return future that completes when the switch is done
	 */
	public ListenableFuture<Void> switchVersionAsync(String versionName) {
		Preconditions.checkNotNull(versionName, "versionName");
		return new CoreTaskFuture(mCoreServiceGeodatabase.switchVersionAsync(versionName)) {
			@Override
			public Object convertResult(CoreElement coreElement) {
				return toResult(coreElement);
			}

			public Void toResult(CoreElement coreElement) {
				// The switch carries no value. Completion of the future alone signals success.
				return null;
			}
		};
	}

	/**
	 * Removes all local edits.
	 *
	 * @return future that completes when the edits are removed
	 */
	public ListenableFuture<Void> undoLocalEditsAsync() {
		return new CoreTaskFuture(mCoreServiceGeodatabase.undoLocalEditsAsync()) {
			@Override
			public Object convertResult(CoreElement coreElement) {
				return toResult(coreElement);
			}

			public Void toResult(CoreElement coreElement) {
				return null;
			}
		};
	}

	/**
	 * Passes a core request to onRequestRequired and tracks the resulting future as a pending request.
	 *
	 * @param request to be processed
	 */
	private void handleRequest(CoreRequest request) {
		final ListenableFuture<?> future = onRequestRequired(request);
		// A null future means no request was started. This covers both unsupported types and
		// errors, so the request is cancelled rather than tracked.
		if (future == null) {
			request.cancel();
		} else {
			new PendingRequest(request, future, mPendingRequests).start();
		}
	}

	/**
	 * Marks the version as owned when the first dot-separated part of its name equals the credential's user name.
	 *
	 * @param versionInfo the version info to update
	 */
	private void updateOwner(ServiceVersionInfo versionInfo) {
		String user = null;
		if (mCredential != null) {
			user = mCredential.getUsername();
		}

		if (user != null) {
			String versionName = versionInfo.getName();
			// The split takes a regex, so the dot is escaped. For example, "editor.v1" gives
			// "editor" as the first part, compared case-sensitively with the user name.
			String[] parts = versionName.split("\\.");
			// The name "." splits into zero parts, because trailing empty strings are dropped. In
			// that case ownership is left as it was. An empty name gives one empty part, which
			// matches no non-empty user name.
			if (parts.length > 0) {
				versionInfo.setOwner(user.equals(parts[0]));
			}
		}
	}
}
