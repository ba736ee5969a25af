package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native image frame and forwards its three native callbacks to weakly held listeners.
 * Native code calls the on* methods of this object, not the listeners directly.
 */
public class CoreImageFrame implements CallbackRegistrar {

	// handle of native object
	public long handle;

	public final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// native setter for the DoneLoadingCallback callback
	public static native long nativeSetDoneLoadingCallback(long handle, Object callback);
	/**
	 * Unregisters the native callback before dropping the listener. It passes the frame handle, so
	 * it must run before the frame is destroyed.
	 */
	private void destroyDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyImageFrameDoneLoadingCallback(this.getHandle(), mDoneLoadingCallbackHandle);
			this.mDoneLoadingCallbackHandle = 0;
			this.mDoneLoadingCallbackListener = null;
		}
	}

	// DoneLoadingCallback callback handler
	public long mDoneLoadingCallbackHandle = 0;
	/**
	 * Weak so registering a listener does not keep it alive; once it is collected, callbacks
	 * behave as if no listener were set.
	 */
	public WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener = null;

	public static native void nativeDestroyImageFrameDoneLoadingCallback(long handle, long callbackHandle);

	// native setter for the LoadStatusChangedCallback callback
	public static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
	private void destroyLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyImageFrameLoadStatusChangedCallback(this.getHandle(), mLoadStatusChangedCallbackHandle);
			this.mLoadStatusChangedCallbackHandle = 0;
			this.mLoadStatusChangedCallbackListener = null;
		}
	}

	// LoadStatusChangedCallback callback handler
	public long mLoadStatusChangedCallbackHandle = 0;
	public WeakReference<CoreLoadStatusChangedListener> mLoadStatusChangedCallbackListener = null;

	public static native void nativeDestroyImageFrameLoadStatusChangedCallback(long handle, long callbackHandle);

	// native setter for the RequestRequiredCallback callback
	public static native long nativeSetRequestRequiredCallback(long handle, Object callback);
	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyImageFrameRequestRequiredCallback(this.getHandle(), mRequestRequiredCallbackHandle);
			this.mRequestRequiredCallbackHandle = 0;
			this.mRequestRequiredCallbackListener = null;
		}
	}

	// RequestRequiredCallback callback handler
	public long mRequestRequiredCallbackHandle = 0;
	public WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener = null;

	public static native void nativeDestroyImageFrameRequestRequiredCallback(long handle, long callbackHandle);

	// destroys all callback handlers
	private void destroyCallbacks() {
    // Each destroyer reads getHandle(), so this must run while handle is still nonzero.
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
	}

	// load required native libraries
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

  public static native void nativeCancelLoad(long handle);
  public static native long nativeCreateWithImageEnvelope(long imageHandle, long extentHandle);
  public static native long nativeCreateWithImagePolygon(long imageHandle, long quadrilateralHandle);
  public static native long nativeCreateWithURI(String uri);
  public static native long nativeCreateWithURIEnvelope(String uri, long extentHandle);
  public static native long nativeCreateWithURIPolygon(String uri, long quadrilateralHandle);
  public static native void nativeDestroy(long handle);
  public static native long nativeGetExtent(long handle);
  public static native long nativeGetImage(long handle);
  public static native long nativeGetLoadError(long handle);
  public static native int nativeGetLoadStatus(long handle);
  public static native long nativeGetQuadrilateral(long handle);
  public static native byte[] nativeGetURI(long handle);
  public static native void nativeLoad(long handle);
  public static native void nativeRetryLoad(long handle);

	@Override
	public void finalize() throws Throwable {
		try {
			// dispose of this and other resources
			dispose();
		} catch (Exception e) {
			// suppress exception
			System.err.println("Error - exception thrown in finalizer" + " of CoreImageFrame.\n" + e.getMessage());
            e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Callbacks are destroyed before nativeDestroy and before handle is zeroed, because their
	 * destroyers pass the frame handle. The compare-and-set makes the whole sequence run once.
	 */
	private void dispose() {
		// atomically set mDisposed to true, return immediately if true was already set
		if (!mDisposed.compareAndSet(false, true))
			return;
		// free callback handlers
		destroyCallbacks();

		// dispose object
		if (this.getHandle() != 0)
			nativeDestroy(this.getHandle());

		handle = 0;
	}

    /**
     * This callback notifies when this object has completed loading.
     */
	public void onDoneLoading(long errorHandle) {
		// create java object, in this scope, from native object
		CoreError error = CoreError.fromHandle(errorHandle);

		// invoke callback (if set) else dispose native object
		DoneLoadingListener listener = 
			(mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
		// With no live listener, the error is closed here because nothing else receives it.
		if (listener != null)
			listener.doneLoading(error);
        else if (error != null)
       		error.close();
	}
    /**
     * This callback notifies of a change in the load status.
     */
	public void onLoadStatusChanged(int status) {

		// invoke callback
		CoreLoadStatusChangedListener listener = 
			(mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
		// Status changes are dropped when no listener is alive.
		if (listener != null)
			listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
	}
    /**
     * This callback notifies that a request is required.
     */
	public void onRequestRequired(long requestHandle) {
		// create java object, in this scope, from native object
		CoreRequest request = CoreRequest.fromHandle(requestHandle);

		// invoke callback (if set) else dispose native object
		RequestRequiredListener listener = 
			(mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
		// As with done-loading, a request no listener receives is closed here.
		if (listener != null)
			listener.requestRequired(request);
        else if (request != null)
       		request.close();
	}

  public CoreImageFrame() {
  }

  /**
   * Creates an image frame object with a CoreImage object.
   * @param image The CoreImage object in the image frame. 
   * @param extent The extent of the image in the map space. 
   */
  public CoreImageFrame(CoreImage image, CoreEnvelope extent) {
    // A null image or extent is passed as handle 0.
    handle = nativeCreateWithImageEnvelope((image != null) ? image.getHandle() : 0, (extent != null) ? extent.getHandle() : 0);
  }

  /**
   * Creates an image frame object with a CoreImage object.
   * @param image The CoreImage object in the image frame. 
   * @param quadrilateral The polygon object showing the shape of the image.
   */
  public CoreImageFrame(CoreImage image, CorePolygon quadrilateral) {
    handle = nativeCreateWithImagePolygon((image != null) ? image.getHandle() : 0, (quadrilateral != null) ? quadrilateral.getHandle() : 0);
  }

	/**
	 * Sets the listener for the DoneLoadingCallback callback.
	 */
	@Override
	public void setDoneLoadingListener(DoneLoadingListener listener) {
		// The earlier registration is removed first, so there is at most one native callback of
		// this kind. Passing null only unregisters.
		destroyDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
			// The native side receives this frame, not the listener. onDoneLoading resolves the
			// weak reference at call time.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.getHandle(), this);
		}
	}

	/**
	 * Sets the listener for the LoadStatusChangedCallback callback.
	 */
	@Override
	public void setLoadStatusChangedListener(CoreLoadStatusChangedListener listener) {
		// Same order as the done-loading setter: unregister first, then register only for a
		// non-null listener.
		destroyLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedListener>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.getHandle(), this);
		}
	}

	/**
	 * Sets the listener for the RequestRequiredCallback callback.
	 */
	@Override
	public void setRequestRequiredListener(RequestRequiredListener listener) {
		// Same order as the done-loading setter: unregister first, then register only for a
		// non-null listener.
		destroyRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestRequiredListener>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.getHandle(), this);
		}
	}

  /**
   * Creates an image frame object with a URI to the image file.
   * @param uri Uri for the image frame.
   * @param quadrilateral The polygon object showing the shape of the image.
   */
  public CoreImageFrame(String uri, CorePolygon quadrilateral) {
    handle = nativeCreateWithURIPolygon(uri, (quadrilateral != null) ? quadrilateral.getHandle() : 0);
  }

   /**
   * Creates an image frame object with a URI to the image file.
   * @param uri Uri for the image frame.
   * @param extent The extent of the image in the map space. 
   */
  public CoreImageFrame(String uri, CoreEnvelope extent) {
    handle = nativeCreateWithURIEnvelope(uri, (extent != null) ? extent.getHandle() : 0);
  }

  /**
   * Creates an image frame object with a URI to the image file.
   * @param uri Uri for the image frame.
   */
  public CoreImageFrame(String uri) {
    handle = nativeCreateWithURI(uri);
  }


	/**
	 * This method returns the handle of the underlying native
	 * CoreImageFrame for this CoreImageFrame.
	 * 
	 * @return The handle of the underlying native CoreImageFrame for
	 *         this CoreImageFrame.
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Use this method to get a CoreImageFrame based on the provided
	 * handle.
	 * 
	 * @param handle The handle of the native CoreImageFrame
	 * @return A CoreImageFrame based on the provided handle.
	 */
	public static CoreImageFrame fromHandle(long handle) {
		CoreImageFrame ret = null;

		if (handle != 0) {
			ret = new CoreImageFrame();

			// The no-argument constructor creates no native object, so the adopted handle is the
			// only one this wrapper owns.
			if (ret.handle != 0)
				CoreImageFrame.nativeDestroy(ret.handle);
			ret.handle = handle;
		}

		return ret;
	}

	public String getURI() {
		// Null bytes mean no URI and yield null; otherwise the bytes are decoded as UTF-8.
		byte[] utf8Bytes = nativeGetURI(this.getHandle());
		if (utf8Bytes != null) {
			try {
				return new String(utf8Bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

		return null;
	}

	public CoreImage getImage() {
		return CoreImage.fromHandle(nativeGetImage(this.getHandle()));
	}

	public CoreEnvelope getExtent() {
		return CoreEnvelope.fromHandle(nativeGetExtent(this.getHandle()));
	}

	public CorePolygon getQuadrilateral() {
		return CorePolygon.fromHandle(nativeGetQuadrilateral(this.getHandle()));
	}


	/**
	 * Returns the load error.
	 */
	@Override
	public CoreError getLoadError() {
		return CoreError.fromHandle(nativeGetLoadError(this.getHandle()));
	}

	/**
	 * Starts loading.
	 * When loading finishes, the done-loading callback receives the load error, if any.
	 */
	@Override
    public void load() {
        nativeLoad(this.getHandle());
	}

	/**
	 * Current load status.
	 */
	@Override
	public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(this.getHandle()));
	}

	/**
	 * Cancels loading.
	 */
	@Override
    public void cancelLoad() {
        nativeCancelLoad(this.getHandle());
	}

    /**
     * Used to retry the operation (in case of previous failure).
     */
	@Override
    public void retryLoad() {
        nativeRetryLoad(this.getHandle());
	}
}
