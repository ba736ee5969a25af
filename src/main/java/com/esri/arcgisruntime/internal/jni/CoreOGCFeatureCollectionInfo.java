/*
 * Wraps a native description of one OGC feature collection and gives read access to its title,
 * description, collection id and extent. Instances come from fromHandle, which adopts an existing
 * native handle; the public constructor allocates nothing, so its handle stays 0. Strings are
 * decoded from UTF-8 bytes, and the instance id is fetched from native code once and cached. The
 * native object is destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOGCFeatureCollectionInfo implements CoreInstanceProvider {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	  
	public long handle;
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Null until getInstanceId first runs; volatile so a value stored by one thread is visible to
	 * others.
	 */
	public volatile Long mInstanceId;



	public CoreOGCFeatureCollectionInfo() {
	}

	private void dispose() {
		if(mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	/**
	 * Returns null for handle 0. The nativeDestroy branch below does not run here because the
	 * constructor leaves handle at 0, so the given handle is simply stored.
	 */
	public static CoreOGCFeatureCollectionInfo fromHandle(long handle) {
		CoreOGCFeatureCollectionInfo extOwner = null;
		if (handle != 0) {
			extOwner = new CoreOGCFeatureCollectionInfo();
			if (extOwner.handle != 0) {
				CoreOGCFeatureCollectionInfo.nativeDestroy(extOwner.handle);
			}
			extOwner.handle = handle;
		}
		return extOwner;
	}

	@Override
	public Long getInstanceId() {
		// The first call asks native code for the id and caches it, so later calls return the
		// stored value with no native call.
		if (mInstanceId == null) {
			mInstanceId = nativeGetInstanceId(getHandle());
		}
		return mInstanceId;
	}

	public long getHandle() {
		return handle;
	}

	public static native long nativeGetInstanceId(long handle);


	public static native void nativeDestroy(long handle);

	@Override
	public void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureCollectionInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public String getTitle() {
		try {
			byte[] title = nativeGetTitle(getHandle());
			String _title = null;
			// A null byte array stays null; otherwise the bytes are decoded as UTF-8.
			if (title != null) {
				_title = new String(title,"UTF-8" );
			}
			return _title;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public static native byte[] nativeGetTitle(long handle);

	public String getDescription() {
		try {
			byte[] description = nativeGetDescription(getHandle());
			String _description = null;
			if (description != null) {
				_description = new String(description,"UTF-8" );
			}
			return _description;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public static native byte[] nativeGetDescription(long handle);

	public String getCollectionId() {
		try {
			byte[] collectionId = nativeGetCollectionId(getHandle());
			String _collectionId = null;
			if (collectionId != null) {
				_collectionId = new String(collectionId,"UTF-8" );
			}
			return _collectionId;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public static native byte[] nativeGetCollectionId(long handle);

	public CoreEnvelope getExtent() {
		// Each call wraps the returned handle through CoreEnvelope.fromHandle.
		return CoreEnvelope.fromHandle(nativeGetExtent(getHandle()));
	}

	public static native long nativeGetExtent(long handle);
}
