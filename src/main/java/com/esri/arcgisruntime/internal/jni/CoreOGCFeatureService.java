/*
 * Wraps a native OGC feature service created from a URL and implements the CallbackRegistrar load
 * lifecycle: load, retryLoad, cancelLoad and the status and error queries all pass the handle to
 * native code. The done-loading, load-status-changed and request-required callbacks share one
 * pattern. A setter clears any earlier native registration, stores the listener in a WeakReference
 * and registers this object with native code, and the matching on-method passes what it receives
 * to that listener. dispose, run once from the finalizer, unregisters all three callbacks before
 * destroying the native handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOGCFeatureService implements CallbackRegistrar {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	  
	public long handle;
	/**
	 * Nonzero while a native registration is held; 0 means there is nothing to unregister.
	 */
	public long mDoneLoadingCallbackHandle;
	public WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	public long mLoadStatusChangedCallbackHandle;
	public WeakReference<CoreLoadStatusChangedListener> mLoadStatusChangedCallbackListener;
	public long mRequestRequiredCallbackHandle;
	public WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);



	public CoreOGCFeatureService(String url) {
		handle = nativeCreateWithURL(url);
	}

	/**
	 * Allocates no native object, so handle stays 0 and dispose skips nativeDestroy.
	 */
	public CoreOGCFeatureService() {
	}

	private void dispose() {
		// Only the first call proceeds. Callbacks are cleared while the handle is still valid,
		// since each unregister call passes it, and only then is the handle destroyed and zeroed.
		if(mDisposed.compareAndSet(false, true)) {
			releaseCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private void releaseCallbacks() {
		clearDoneLoadingCallback();
		clearLoadStatusChangedCallback();
		clearRequestRequiredCallback();
	}

	private void clearDoneLoadingCallback() {
		// Skipped when nothing is registered, so calling it again or before any setter does
		// nothing.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyOGCFeatureServiceDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void clearLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyOGCFeatureServiceLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void clearRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyOGCFeatureServiceRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	public long getHandle() {
		return handle;
	}

	public String getUrl() {
		try {
			byte[] url = nativeGetURL(getHandle());
			String _url = null;
			if (url != null) {
				_url = new String(url,"UTF-8" );
			}
			return _url;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,null,null,e);
		}

	}

	public static native byte[] nativeGetURL(long handle);
	public static native long nativeCreateWithURL(String url);

	public CoreDictionary getCustomParameters() {
		// A new dictionary wrapper is built from the native handle on each call.
		return CoreDictionary.fromHandle(nativeGetCustomParameters(getHandle()));
	}

	public static native long nativeGetCustomParameters(long handle);

	@Override
	public CoreError getLoadError() {
		return CoreError.fromHandle(nativeGetLoadError(getHandle()));
	}

	public static native long nativeGetLoadError(long handle);

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	public static native void nativeCancelLoad(long handle);

	@Override
	public CoreLoadStatus getLoadStatus() {
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public static native int nativeGetLoadStatus(long handle);

	public static native void nativeDestroy(long handle);

	@Override
	public void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureService.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreOGCFeatureServiceInfo getServiceInfo() {
		return CoreOGCFeatureServiceInfo.fromHandle(nativeGetServiceInfo(getHandle()));
	}

	public static native long nativeGetServiceInfo(long handle);

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	public static native void nativeRetryLoad(long handle);

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	public static native void nativeLoad(long handle);

	// Callbacks
	public void onDoneLoading(long loadError) {
		// The error wrapper goes to the listener; if the listener is gone, the wrapper is disposed
		// below instead.
		CoreError _e = CoreError.fromHandle(loadError);

		DoneLoadingListener listener = (mDoneLoadingCallbackListener != null)
				? mDoneLoadingCallbackListener.get() : null;

		if (listener != null)
			listener.doneLoading(_e);
		else if (_e != null)
			_e.dispose();
	}

	@Override
	public void setDoneLoadingCallback(DoneLoadingListener listener) {  
		// Clearing first keeps at most one native done-loading registration; a null listener
		// leaves none.
		clearDoneLoadingCallback();
		if (listener != null) {
			// Weakly held: once the caller drops the listener, later events find null and their
			// wrappers are disposed.
			mDoneLoadingCallbackListener = new WeakReference<>(listener);  
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);     
		}
	}

	public static native long nativeSetDoneLoadingCallback(long handle, Object listener);
	public static native void nativeDestroyOGCFeatureServiceDoneLoadingCallback(long handle, long callbackHandle);
	public void onLoadStatusChanged(int status) {

		CoreLoadStatusChangedListener listener = (mLoadStatusChangedCallbackListener != null)
				? mLoadStatusChangedCallbackListener.get() : null;

		// Only an int arrives here, so nothing needs releasing when the listener is missing; the
		// status is converted with CoreLoadStatus.fromValue.
		if (listener != null)
			listener.loadStatusChanged(CoreLoadStatus.fromValue(status));

	}

	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedListener listener) {  
		clearLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);  
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);     
		}
	}

	public static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
	public static native void nativeDestroyOGCFeatureServiceLoadStatusChangedCallback(long handle, long callbackHandle);
	public void onRequestRequired(long request) {
		// As with done-loading, the request wrapper goes to the listener or, failing that, is
		// disposed below.
		CoreRequest _r = CoreRequest.fromHandle(request);

		RequestRequiredListener listener = (mRequestRequiredCallbackListener != null)
				? mRequestRequiredCallbackListener.get() : null;

		if (listener != null)
			listener.requestRequired(_r);
		else if (_r != null)
			_r.dispose();
	}

	@Override
	public void setRequestRequiredCallback(RequestRequiredListener listener) {  
		// Same rule as the other setters: the old registration is removed before a new one is
		// made.
		clearRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(listener);  
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);     
		}
	}

	public static native long nativeSetRequestRequiredCallback(long handle, Object listener);
	public static native void nativeDestroyOGCFeatureServiceRequestRequiredCallback(long handle, long callbackHandle);
}
