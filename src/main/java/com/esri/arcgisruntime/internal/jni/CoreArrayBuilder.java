package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/*******************************************************************************
 * A helper class for building CoreArray objects.
 * @see CoreArray
 * @see CoreElement
 ******************************************************************************/
public class CoreArrayBuilder {

	// native object handle
	public long handle = 0;

	/**
	 * Guards dispose so the native builder is destroyed at most once, even when close() and the
	 * finalizer both run or race on different threads.
	 */
	public final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static native long nativeMoveToArray(long handle);
	public static native void nativeAdd(long handle, long elementHandle);

	public static native void nativeDestroy(long handle);

	// load required native libraries
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Wraps an existing native builder and takes ownership of it. A zero handle yields null, not
	 * an empty wrapper.
	 */
	public static CoreArrayBuilder fromHandle(long handle) {
		CoreArrayBuilder ret = null;

		if (handle != 0) {
			ret = new CoreArrayBuilder();

			if (ret.handle != 0)
				CoreArrayBuilder.nativeDestroy(ret.handle);
			ret.handle = handle;
		}

		return ret;
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// dispose of this object
			dispose();
		} catch (Exception e) {
			// suppress exception
			System.err.println("Error - exception thrown in finalizer" + " of CoreArrayBuilder.\n" + e.getMessage());
            e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// atomically set mDisposed to true, return immediately if true was already set
		if (!mDisposed.compareAndSet(false, true))
			return;

		// dispose object
		if (this.getHandle() != 0)
			nativeDestroy(this.getHandle());

		// Cleared after destruction so later calls pass 0 rather than a released handle.
		handle = 0;
	}

	/**
	 * This method returns the underlying native object for this CoreArrayBuilder.
	 * 
	 * @return A native handle to the underlying native object.
	 */
	public long getHandle() {
		return handle;
	}
	
	public CoreArray toArray() {
		return CoreArray.fromHandle(nativeMoveToArray(this.getHandle()));
	}

	public void add(CoreElement value) {
		// A null element is passed to the native side as handle 0.
		nativeAdd(this.getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public void close() {
		dispose();
	}

}
