/*
 * Wraps a native mosaic-rule object and exposes its properties as getter and setter pairs, each
 * passing the current handle to a static native method. The public constructor allocates a new
 * native rule, while fromHandle adopts an existing handle. Either way the native object is
 * destroyed at most once, when the finalizer runs dispose. String properties arrive as UTF-8 byte
 * arrays and are decoded here, and object-valued properties are returned through the matching
 * fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMosaicRule {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public long handle;
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);



	public CoreMosaicRule() {
		handle = nativeCreate();
	}

	private void dispose() {
		// Only the first call gets past this check, so the native rule is destroyed once even if
		// dispose is reached again; the handle is then zeroed.
		if(mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	/**
	 * Returns null for handle 0. Otherwise the no-argument constructor has already allocated its
	 * own native rule, so that rule is destroyed and only the adopted handle is kept, to be freed
	 * later by this wrapper.
	 */
	public static CoreMosaicRule fromHandle(long handle) {
		CoreMosaicRule extOwner = null;
		if (handle != 0) {
			extOwner = new CoreMosaicRule();
			if (extOwner.handle != 0) {
				CoreMosaicRule.nativeDestroy(extOwner.handle);
			}
			extOwner.handle = handle;
		}
		return extOwner;
	}

	public long getHandle() {
		return handle;
	}


	public static native long nativeCreate();

	public static native void nativeDestroy(long handle);

	@Override
	public void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreMosaicRule.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public String getWhereClause() {
		try {
			byte[] whereClause = nativeGetWhereClause(getHandle());
			String _whereClause = null;
			// A null byte array from native code yields null rather than an empty string;
			// otherwise the bytes are decoded as UTF-8.
			if (whereClause != null) {
				_whereClause = new String(whereClause,"UTF-8" );
			}
			return _whereClause;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public void setWhereClause(String whereClause) {
		nativeSetWhereClause(getHandle(), whereClause);
	}

	public static native byte[] nativeGetWhereClause(long handle);
	public static native void nativeSetWhereClause(long handle, String whereClause);

	public CoreRenderingRule getItemRenderingRule() {
		return CoreRenderingRule.fromHandle(nativeGetItemRenderingRule(getHandle()));
	}

	public void setItemRenderingRule(CoreRenderingRule itemRenderingRule) {
		// A null rule is sent as handle 0.
		nativeSetItemRenderingRule(getHandle(), itemRenderingRule != null ? itemRenderingRule.getHandle() : 0);
	}

	public static native long nativeGetItemRenderingRule(long handle);
	public static native void nativeSetItemRenderingRule(long handle, long itemRenderingRule);

	public CoreMosaicOperation getMosaicOperation() {
		return CoreMosaicOperation.fromValue(nativeGetMosaicOperation(getHandle()));
	}

	public void setMosaicOperation(CoreMosaicOperation mosaicOperation) {
		// mosaicOperation must be non-null, since its integer value is read directly.
		nativeSetMosaicOperation(getHandle(), mosaicOperation.getValue());
	}

	public static native int nativeGetMosaicOperation(long handle);
	public static native void nativeSetMosaicOperation(long handle, int mosaicOperation);

	public CoreMosaicMethod getMosaicMethod() {
		return CoreMosaicMethod.fromValue(nativeGetMosaicMethod(getHandle()));
	}

	public void setMosaicMethod(CoreMosaicMethod mosaicMethod) {
		// As with the operation, the integer value is read directly, so null is not allowed here.
		nativeSetMosaicMethod(getHandle(), mosaicMethod.getValue());
	}

	public static native int nativeGetMosaicMethod(long handle);
	public static native void nativeSetMosaicMethod(long handle, int mosaicMethod);

	public CoreVector getRasterIds() {
		// The returned handle is wrapped through CoreVector.fromHandle; this class has no setter,
		// so the ids are read-only here.
		return CoreVector.fromHandle(nativeGetRasterIds(getHandle()));
	}

	public static native long nativeGetRasterIds(long handle);

	public CoreViewpoint getViewpoint() {
		return CoreViewpoint.fromHandle(nativeGetViewpoint(getHandle()));
	}

	public void setViewpoint(CoreViewpoint viewpoint) {
		// A null viewpoint is sent as handle 0.
		nativeSetViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0);
	}

	public static native long nativeGetViewpoint(long handle);
	public static native void nativeSetViewpoint(long handle, long viewpoint);

	public String getSortField() {
		try {
			byte[] sortField = nativeGetSortField(getHandle());
			String _sortField = null;
			// Decoded like the where clause: null bytes give null.
			if (sortField != null) {
				_sortField = new String(sortField,"UTF-8" );
			}
			return _sortField;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public void setSortField(String sortField) {
		nativeSetSortField(getHandle(), sortField);
	}

	public static native byte[] nativeGetSortField(long handle);
	public static native void nativeSetSortField(long handle, String sortField);

	public String getSortValue() {
		try {
			byte[] sortValue = nativeGetSortValue(getHandle());
			String _sortValue = null;
			// Same decoding rule: null bytes give null, otherwise UTF-8.
			if (sortValue != null) {
				_sortValue = new String(sortValue,"UTF-8" );
			}
			return _sortValue;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public void setSortValue(String sortValue) {
		nativeSetSortValue(getHandle(), sortValue);
	}

	public static native byte[] nativeGetSortValue(long handle);
	public static native void nativeSetSortValue(long handle, String sortValue);

	public boolean getIsAscending() {
		// Read straight from native code on every call; nothing is cached on the Java side.
		return nativeGetIsAscending(getHandle());
	}

	public void setIsAscending(boolean isAscending) {
		nativeSetIsAscending(getHandle(), isAscending);
	}

	public static native boolean nativeGetIsAscending(long handle);
	public static native void nativeSetIsAscending(long handle, boolean isAscending);

	public CoreVector getLockRasterIds() {
		// Like getRasterIds, this value has no setter in this class.
		return CoreVector.fromHandle(nativeGetLockRasterIds(getHandle()));
	}
	public static native long nativeGetLockRasterIds(long handle);
}
