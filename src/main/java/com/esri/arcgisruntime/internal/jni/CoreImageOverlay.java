package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native image overlay. Unlike the other wrappers here, its no-argument constructor
 * creates a native object.
 */
public class CoreImageOverlay {

  public long handle;

  // native methods
  public static native long nativeCreate();
  public static native long nativeCreateWithImageFrame(long frameHandle);
  public static native void nativeDestroy(long handle);
  public static native long nativeGetExtent(long handle);
  public static native long nativeGetImageFrame(long handle);
  public static native boolean nativeGetIsVisible(long handle);
  public static native float nativeGetOpacity(long handle);
  public static native void nativeSetImageFrame(long handle, long frameHandle);
  public static native void nativeSetIsVisible(long handle, boolean value);
  public static native void nativeSetOpacity(long handle, float value);
  
  public final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  // load required native libraries
  static {
	  ArcGISRuntimeEnvironment.initialize();
  }
  
	@Override
	public void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer" + " of CoreImageOverlay.\n" + e.getMessage());
            e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// atomically set mDisposed to true; return immediately if previously set
		if (!mDisposed.compareAndSet(false, true))
        	return;

        // dispose of the object
        if (this.getHandle() != 0)
            nativeDestroy(this.getHandle());

        this.handle = 0;
	}

	/**
	 * Use this method to return the handle of the underlying native
	 * CoreImageOverlay.
	 * 
	 * @return The handle of the underlying native CoreImageOverlay.
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Use this method to get a CoreImageOverlay based on the provided, native handle.
	 * 
	 * @param handle The handle of the native CoreImageOverlay
	 * @return A CoreImageOverlay based on the provided, native handle.
	 */
	public static CoreImageOverlay fromHandle(long handle) {
		CoreImageOverlay ret = null;

		if (handle != 0) {
			ret = new CoreImageOverlay();

			// The no-argument constructor has already created a native overlay. It is destroyed
			// here before the given handle is adopted, so the wrapper never owns two.
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}

		return ret;
	}
  
	 public CoreEnvelope getExtent() {
	    return CoreEnvelope.fromHandle(nativeGetExtent(this.getHandle()));
	 }
	 
	 public CoreImageFrame getImageFrame() {
	    // Each call returns a new wrapper around the returned handle, or null when it is 0.
	    return CoreImageFrame.fromHandle(nativeGetImageFrame(this.getHandle()));
	 }
	 
	 public void setImageFrame(CoreImageFrame imageFrame) {
	    // A null frame is passed as handle 0.
	    nativeSetImageFrame(this.getHandle(), (imageFrame != null) ? imageFrame.getHandle() : 0);
	 }
	 
   public boolean isVisible() {
	    return nativeGetIsVisible(this.getHandle());
	  }
   
   public void setVisible(boolean value) {
	    nativeSetIsVisible(this.getHandle(), value);
	  }
   
   public float getOpacity() {
     return  nativeGetOpacity(this.getHandle());
   }
   
   public void setOpacity(float value) {
     nativeSetOpacity(this.getHandle(), value);
   }

   
   /**
    * Create an empty CoreImageOverlay
    */
   public CoreImageOverlay() {
	   // fromHandle also calls this constructor, so each fromHandle creates and then immediately
	   // destroys one native overlay.
	   handle = nativeCreate();
   }
  /**
   * Create a CoreImageOverlay with imageFrame
   * @param imageFrame
   */
  public CoreImageOverlay(CoreImageFrame imageFrame) {
	  handle = nativeCreateWithImageFrame((imageFrame != null) ? imageFrame.getHandle() : 0);
  }
   
}
