package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native edit result. dispose is private and only finalize calls it, so the native object
 * is released only when this wrapper is finalized.
 */
public class CoreFeatureTableEditResult {

  public long handle;

  public static native void nativeDestroy(long handle);
  
  public static native long nativeGetEditResults(long handle);
  public static native long nativeGetFeatureTable(long handle);

  public final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public CoreArray getEditResults() {
    return CoreArray.fromHandle(nativeGetEditResults(this.getHandle()));
  }
  public CoreFeatureTable getFeatureTable() {
    return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(this.getHandle()));
  }

  @Override
  public void finalize() throws Throwable {
    try {
      this.dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureTableEditResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // In finally so super.finalize() runs even when dispose throws.
      super.finalize();
    }
  }

  private void dispose() {
    // finalize() is public, so it can run more than once; the compare-and-set keeps nativeDestroy
    // to a single call.
    if (!mDisposed.compareAndSet(false, true))
      return;

    // releases the underlying native object for this CoreFeatureTableEditResult
    if (this.getHandle() != 0) 
      nativeDestroy(this.getHandle());

    this.handle = 0;
  }

  /**
   * This method returns the handle of the underlying native
   * CoreFeatureTableEditResult for this CoreFeatureTableEditResult.
   * 
   * @return The handle of the underlying native CoreFeatureTableEditResult for
   *         this CoreFeatureTableEditResult.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Use this method to get a CoreFeatureTableEditResult based on the provided
   * handle.
   * 
   * @param handle The handle of the native CoreFeatureTableEditResult
   * @return A CoreFeatureTableEditResult based on the provided handle.
   */
  public static CoreFeatureTableEditResult fromHandle(long handle) {
    CoreFeatureTableEditResult result = null;
    // Zero means no native object; callers get null rather than a wrapper around 0.
    if (0 != handle) {
      result = new CoreFeatureTableEditResult();
      if (0 != result.handle) {
        CoreFeatureTableEditResult.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }
}
