package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class to represent a localized resource value.
 * @see CoreElement
 */
public class CoreLocalizedResource {

  public long handle;

  public static native void nativeDestroy(long handle);
  public static native void nativeSetValue(long handle, long elementHandle);
  
  public final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  // load required native libraries
  static {
	  ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      this.dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLocalizedResource.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (!mDisposed.compareAndSet(false, true))
      return;

    // releases the underlying native object for this CoreLocalizedResource
    if (this.getHandle() != 0) 
      nativeDestroy(this.getHandle());

    this.handle = 0;
  }

  /**
   * Releases the native object early. Repeated calls and the later finalizer do nothing further
   * because of mDisposed, and getHandle() returns 0 afterwards.
   */
  public void close() {
    dispose();
  }

  /**
   * This method returns the handle of the underlying native
   * CoreLocalizedResource for this CoreLocalizedResource.
   * 
   * @return The handle of the underlying native CoreLocalizedResource for
   *         this CoreLocalizedResource.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Use this method to get a CoreLocalizedResource based on the provided
   * handle.
   * 
   * @param handle The handle of the native CoreLocalizedResource
   * @return A CoreLocalizedResource based on the provided handle.
   */
  public static CoreLocalizedResource fromHandle(long handle) {
    CoreLocalizedResource result = null;
    // Zero yields null instead of a wrapper around 0.
    if (0 != handle) {
      result = new CoreLocalizedResource();
      if (0 != result.handle) {
        CoreLocalizedResource.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }
  
  
  public void setValue(CoreElement value) {
    // A null value is passed as handle 0.
    nativeSetValue(this.getHandle(), (value != null) ? value.getHandle() : 0);
  }

}
