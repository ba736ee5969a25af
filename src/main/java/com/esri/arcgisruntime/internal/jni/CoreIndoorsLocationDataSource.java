package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link CoreLocationDataSource} for indoor positioning that can request enabling or disabling of sensors.
 */
public class CoreIndoorsLocationDataSource extends CoreLocationDataSource {

	/**
	 * This flag is declared in this class and guards only the callback cleanup done here.
	 */
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// internal dispose method
	private void dispose() {
		// atomically set mDisposed to true; return immediately if previously set
		if (!mDisposed.compareAndSet(false, true))
			return;

		// free callback handlers
		destroyCallbacks();
	}

	// destroys all callback handlers
	private void destroyCallbacks() {
		destroyRequestDisableSensorCallback();
		destroyRequestEnableSensorCallback();
	}

	// native destroyer method for the RequestDisableSensor callback
	public native static void nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(long handle, long callbackHandle);

	// native destroyer method for the RequestEnableSensor callback
	public native static void nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(long handle, long callbackHandle);

	// callback destroyers
	private void destroyRequestDisableSensorCallback() {
		if (mRequestDisableSensorCallbackHandle != 0) {
			// Uses the inherited handle directly. It runs from dispose, which finalize calls
			// before super.finalize().
			nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(handle, mRequestDisableSensorCallbackHandle);
			this.mRequestDisableSensorCallbackHandle = 0;
			this.mRequestDisableSensorCallbackListener = null;
		}
	}
	private void destroyRequestEnableSensorCallback() {
		if (mRequestEnableSensorCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(handle, mRequestEnableSensorCallbackHandle);
			this.mRequestEnableSensorCallbackHandle = 0;
			this.mRequestEnableSensorCallbackListener = null;
		}
	}

	/**
	 * Releases only this class's callbacks. super.finalize() sits in finally so the superclass
	 * cleanup runs even if dispose throws.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			// dispose of all associated resources
			dispose();
		} catch (Exception e) {
			// suppress exception
			System.err.println("Error - exception thrown in finalizer" + " of CoreIndoorsLocationDataSource.\n" + e.getMessage());
            e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	// RequestDisableSensor callback handler
	public long mRequestDisableSensorCallbackHandle = 0;
	/**
	 * Held weakly, so once the listener is collected it silently stops receiving sensor requests.
	 */
	public WeakReference<RequestDisableSensorListener> mRequestDisableSensorCallbackListener;


	// RequestEnableSensor callback handler
	public long mRequestEnableSensorCallbackHandle = 0;
	public WeakReference<RequestEnableSensorListener> mRequestEnableSensorCallbackListener;


	/**
   * Used to notify the user that a request has been made that the sensor should be disabled.
	 * @param sensor the sensor type
	 */
	public void onRequestDisableSensor(int sensor) {

    // invoke callback
    RequestDisableSensorListener listener =
      (mRequestDisableSensorCallbackListener != null) ? mRequestDisableSensorCallbackListener.get() : null;
    // The request is dropped when no listener is alive; the int is converted with
    // SensorState.fromValue.
    if (listener != null)
      listener.requestDisableSensor(SensorState.fromValue(sensor));
  }


	/**
   * Used to notify the user that a request has been made that the sensor should be enabled.
	 * @param sensor the sensor type
	 */
	public void onRequestEnableSensor(int sensor) {

    // invoke callback
    RequestEnableSensorListener listener =
      (mRequestEnableSensorCallbackListener != null) ? mRequestEnableSensorCallbackListener.get() : null;
    if (listener != null)
      listener.requestEnableSensor(SensorState.fromValue(sensor));
  }

}
