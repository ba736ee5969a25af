/*
 * Extends the feature-table wrapper for OGC feature collections and creates its native table
 * either from a collection-info object or from a URL plus collection id. It adds URL lookup and a
 * feature request mode. It also adds populateFromService, which calls native code and returns the
 * result as a CoreTask. String results are decoded from UTF-8, and null object arguments are
 * passed as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreOGCFeatureCollectionTable extends CoreFeatureTable {

	public CoreOGCFeatureCollectionTable(CoreOGCFeatureCollectionInfo info) {
		// A null info is sent as handle 0.
		this.handle = nativeCreateWithFeatureCollectionInfo(info != null ? info.getHandle() : 0);
	}

	public CoreOGCFeatureCollectionTable(String url, String collectionID) {
		this.handle = nativeCreateWithURLAndTableName(url, collectionID);
	}

	/**
	 * Returns null for handle 0. If superclass construction left a nonzero handle, that handle is
	 * destroyed through CoreFeatureTable before the given one is adopted.
	 */
	public static CoreOGCFeatureCollectionTable fromHandle(long handle) {
		CoreOGCFeatureCollectionTable extOwner = null;
		if (handle != 0) {
			extOwner = new CoreOGCFeatureCollectionTable();
			if (extOwner.handle != 0) {
				CoreFeatureTable.nativeDestroy(extOwner.handle);
			}
			extOwner.handle = handle;
		}
		return extOwner;
	}

	public CoreOGCFeatureCollectionTable() {
	}

	public String getUrl() {
		try {
			byte[] url = nativeGetURL(getHandle());
			String _Url = null;
			if (url != null) {
				_Url = new String(url,"UTF-8" );
			}
			return _Url;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}
	}
	
	public static native byte[] nativeGetURL(long handle);
	
	public static native long nativeCreateWithURLAndTableName(String url, String collectionID);

	public static native long nativeCreateWithFeatureCollectionInfo(long info);
	
	public CoreFeatureRequestMode getFeatureRequestMode() {
		return CoreFeatureRequestMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
	}

	public static native int nativeGetFeatureRequestMode(long handle);

	public void setFeatureRequestMode(CoreFeatureRequestMode featureRequestMode) {
		// featureRequestMode must be non-null because its integer value is read directly.
		nativeSetFeatureRequestMode(getHandle(), featureRequestMode.getValue());
	}

	public static native void nativeSetFeatureRequestMode(long handle, int featureRequestMode);

	public CoreTask populateFromService(CoreQueryParameters parameters, boolean clearCache, CoreVector outFields) {
		// Null parameters or outFields go to native code as handle 0; the returned handle is
		// wrapped by CoreTask.fromHandle.
		return CoreTask.fromHandle(nativePopulateFromService(getHandle(), parameters != null ? parameters.getHandle() : 0,
				clearCache, outFields != null ? outFields.getHandle() : 0));
	}

	public static native long nativePopulateFromService(long handle, long parameters, boolean clearCache,
														 long outFields);
}
