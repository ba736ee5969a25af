package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.io.RemoteResourceImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.layers.OgcFeatureCollectionInfo;

import java.util.List;

/**
 * A {@link FeatureTable} for an OGC feature collection.
 */
public final class OgcFeatureCollectionTable extends FeatureTable {

	/**
	 * Wrappers that the cache builds through this callback pass false, so they do not add
	 * themselves. Only the public constructors pre-register.
	 */
	public static final WrapperCache.WrapperCallback<CoreOGCFeatureCollectionTable, OgcFeatureCollectionTable> WRAPPER_CALLBACK = table -> new OgcFeatureCollectionTable(table,
			false);
	public static final WrapperCache<CoreOGCFeatureCollectionTable, OgcFeatureCollectionTable> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

	public final CoreOGCFeatureCollectionTable mCoreOGCFeatureCollectionTable;

	/**
	 * Validation runs in a static helper because the this(...) call must come first. Bad arguments
	 * therefore fail before any core table exists.
	 */
	public OgcFeatureCollectionTable(String url, String collectionId) {
		this(createCoreTableFromUrl(url, collectionId), true);
	}

	public OgcFeatureCollectionTable(OgcFeatureCollectionInfo ogcFeatureCollectionInfo){
		this(createCoreTable(ogcFeatureCollectionInfo), true);
	}

	public static OgcFeatureCollectionTable createFromInternal(CoreOGCFeatureCollectionTable coreOGCFeatureCollectionTable) {
		return coreOGCFeatureCollectionTable != null ? WRAPPER_CACHE.getOrCreate(coreOGCFeatureCollectionTable) : null;
	}

	public static CoreOGCFeatureCollectionTable createCoreTableFromUrl(String url, String collectionId) {
		// Both values must be non-empty. For example, an empty collectionId is rejected here
		// rather than passed on to the core.
		Preconditions.checkNotEmpty(url, "url");
		Preconditions.checkNotEmpty(collectionId, "collectionId");

		return new CoreOGCFeatureCollectionTable(url, collectionId);
	}

	public static CoreOGCFeatureCollectionTable createCoreTable(OgcFeatureCollectionInfo ogcFeatureCollectionInfo) {
		Preconditions.checkNotNull(ogcFeatureCollectionInfo, "ogcFeatureCollectionInfo");

		return new CoreOGCFeatureCollectionTable(ogcFeatureCollectionInfo.getInternal());
	}

	/**
	 * Pre-registering maps the core table to this wrapper. A later createFromInternal on the same
	 * core object then returns this instance instead of building a second one.
	 */
	public OgcFeatureCollectionTable(CoreOGCFeatureCollectionTable coreOGCFeatureCollectionTable, boolean preRegisterInWrapperCache) {
		super(coreOGCFeatureCollectionTable);
		mCoreOGCFeatureCollectionTable = coreOGCFeatureCollectionTable;

		if (preRegisterInWrapperCache) WRAPPER_CACHE.add(this, coreOGCFeatureCollectionTable);
	}

	@Override
	public ListenableFuture<?> onRequestRequired(CoreRequest request) {
		// Stays null on the failure path, so the caller receives no future for a request that has
		// already been completed with an error.
		ListenableFuture<?> future = null;
		try {
			// Only image requests are served, fetched through a new remote resource built from the
			// request URL. Any other type falls into the catch.
			if (request instanceof CoreImageRequest) {
				future = RequestFutureFactory.create(request, new RemoteResourceImpl(request.getUrl(), null, null));
			} else {
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception e) {
			// The request is completed with the exception and an empty string.
			request.complete(null, "", e);
		}
		return future;
	}

	/**
	 * Gets the query mode the feature table is using.
	 *
	 * @return the query mode
	 */
	public ServiceFeatureTable.FeatureRequestMode getFeatureRequestMode() {
		return EnumConverter.toFeatureRequestMode(mCoreOGCFeatureCollectionTable.getFeatureRequestMode());
	}

	/**
	 * Gets the url of this feature collection.
	 *
	 * @return the url of this feature collection
	 */
	public String getUrl() { return mCoreOGCFeatureCollectionTable.getUrl(); }

	/**
	 * Populates this table from the service using the given query parameters.
	 *
	 * @param queryParameters     query conditions for selecting features in the table
	 * @param shouldTruncate      flag passed on to the service query
	 * @param fields              list of fields passed on to the service query
	 * @return               future with the result of the query
	 */
	public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters queryParameters, boolean shouldTruncate, List<Field> fields) {
		Preconditions.checkNotNull(queryParameters, "queryParameters");

		// The fields list is converted once, before the core query is started.
		CoreVector coreVector = ElementConverter.toCoreVector(fields, Field.class);

		return new CoreTaskFuture(
				mCoreOGCFeatureCollectionTable.populateFromService(queryParameters.getInternal(), shouldTruncate, coreVector)) {
			public FeatureQueryResult toResult(CoreElement result) {
				return ElementConverter.fromCoreElement(result);
			}

			@Override
			public Object convertResult(CoreElement result) {
				return toResult(result);
			}
		};
	}

	/**
	 * Sets the query mode the feature table will use.
	 *
	 * @param featureMode the query mode the feature table will use
	 */
	public void setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode featureMode) {
		Preconditions.checkNotNull(featureMode, "featureRequestMode");
		mCoreOGCFeatureCollectionTable.setFeatureRequestMode(EnumConverter.toCoreFeatureRequestMode(featureMode));
	}

	@Override
	public CoreOGCFeatureCollectionTable getInternal() {
		return mCoreOGCFeatureCollectionTable;
	}
}
