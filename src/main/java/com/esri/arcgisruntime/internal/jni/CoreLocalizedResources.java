/*
 * Wraps a native localized-resources object, which the constructor creates and the finalizer
 * destroys once, and passes a native supported-languages callback on to a weakly held listener.
 * setGetSupportedLanguagesCallback registers this object with native code. onGetSupportedLanguages
 * wraps each incoming handle and gives it to the listener, or closes it when no listener remains.
 * Teardown clears the callback registration before destroying the native handle, because clearing
 * still needs that handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResources {

	static {
		// Runs once when the class loads, before the constructor's nativeCreate call can happen.
		ArcGISRuntimeEnvironment.initialize();
	}
	  
	public long handle;
	public long mGetSupportedLanguagesCallbackHandle;
	public WeakReference<GetSupportedLanguagesListener> mGetSupportedLanguagesCallbackListener;
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);



	public CoreLocalizedResources() {
		handle = nativeCreate();
	}

	private void dispose() {
		// compareAndSet lets only the first caller tear down, so later calls do nothing.
		if(mDisposed.compareAndSet(false, true)) {
			// The callback is cleared first because clearing passes the still-valid handle, which
			// is zeroed just below.
			releaseCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private void releaseCallbacks() {
		clearGetSupportedLanguagesCallback();
	}

	private void clearGetSupportedLanguagesCallback() {
		if (mGetSupportedLanguagesCallbackHandle != 0) {
			nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(handle, mGetSupportedLanguagesCallbackHandle);
			mGetSupportedLanguagesCallbackHandle = 0;
			mGetSupportedLanguagesCallbackListener = null;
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
			System.err.println("Error - exception thrown in finalizer of CoreLocalizedResources.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	// Callbacks
	public void onGetSupportedLanguages(long language) {
		CoreLocalizedResource languageKey = CoreLocalizedResource.fromHandle(language);

		GetSupportedLanguagesListener listener = (mGetSupportedLanguagesCallbackListener != null)
				? mGetSupportedLanguagesCallbackListener.get() : null;

		// If the weak listener was collected or never set, the wrapped language key is closed here
		// instead of being handed on.
		if (listener != null)
			listener.getSupportedLanguages(languageKey);
		else if (languageKey != null)
			languageKey.close();
	}

	public void setGetSupportedLanguagesCallback(GetSupportedLanguagesListener listener) {  
		// Any earlier registration is dropped first, which keeps at most one native callback per
		// instance; passing null only unregisters.
		clearGetSupportedLanguagesCallback();
		if (listener != null) {
			mGetSupportedLanguagesCallbackListener = new WeakReference<>(listener);  
			mGetSupportedLanguagesCallbackHandle = nativeSetGetSupportedLanguagesCallback(handle, this);     
		}
	}

	public static native long nativeSetGetSupportedLanguagesCallback(long handle, Object listener);
	public static native void nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(long handle, long callbackHandle);
}
