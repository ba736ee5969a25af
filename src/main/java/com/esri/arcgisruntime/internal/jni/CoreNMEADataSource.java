/*
 * Wraps a native NMEA data source. parseData hands raw bytes to native code, and location updates
 * come back through onOnLocationChanged, which wraps each native location handle and passes it to
 * a weakly held listener. setOnLocationChangedCallback registers this object with native code.
 * dispose, run from the finalizer, drops that registration before destroying the native handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEADataSource {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	  
	public long handle;
	public long mOnLocationChangedCallbackHandle;
	public WeakReference<LocationChangedListener> mOnLocationChangedCallbackListener;
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);



	public CoreNMEADataSource() {
		handle = nativeCreate();
	}

	private void dispose() {
		// Only the first call proceeds. The callback is cleared while the handle is still valid,
		// and then the handle is destroyed and zeroed.
		if(mDisposed.compareAndSet(false, true)) {
			releaseCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private void releaseCallbacks() {
		clearOnLocationChangedCallback();
	}

	private void clearOnLocationChangedCallback() {
		if (mOnLocationChangedCallbackHandle != 0) {
			nativeDestroyNMEADataSourceOnLocationChangedCallback(handle, mOnLocationChangedCallbackHandle);
			mOnLocationChangedCallbackHandle = 0;
			mOnLocationChangedCallbackListener = null;
		}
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
			System.err.println("Error - exception thrown in finalizer of CoreNMEADataSource.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void parseData(byte[] data) {
		nativeParseData(getHandle(), data);
	}

	public static native void nativeParseData(long handle, byte[] data);

	// Callbacks
	public void onOnLocationChanged(long location) {
		CoreNMEALocation _l = CoreNMEALocation.fromHandle(location);

		LocationChangedListener listener = (mOnLocationChangedCallbackListener != null)
				? mOnLocationChangedCallbackListener.get() : null;

		// When the listener was collected or never set, the location wrapper is disposed here
		// instead of being passed on.
		if (listener != null)
			listener.locationChanged(_l);
		else if (_l != null)
			_l.dispose();
	}

	public void setOnLocationChangedCallback(LocationChangedListener listener) {  
		// Any earlier registration is removed first, so a null listener simply unregisters.
		clearOnLocationChangedCallback();
		if (listener != null) {
			// Held weakly, so this object does not keep the listener alive; the caller must keep
			// its own reference or events will stop reaching it.
			mOnLocationChangedCallbackListener = new WeakReference<>(listener);  
			mOnLocationChangedCallbackHandle = nativeSetOnLocationChangedCallback(handle, this);     
		}
	}

	public static native long nativeSetOnLocationChangedCallback(long handle, Object listener);
	public static native void nativeDestroyNMEADataSourceOnLocationChangedCallback(long handle, long callbackHandle);
}
