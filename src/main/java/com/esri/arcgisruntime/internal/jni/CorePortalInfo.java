/*
 * Holds a native portal info object built from a JSON string and exposes its license info. The
 * JSON constructor stores the handle returned by nativeCreateWithJSON, while the no-argument
 * constructor leaves the handle at 0. finalize releases the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CorePortalInfo
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public long handle;
  
  public CorePortalInfo()
  {		
  }
  
  /** 
   * Construct object from a JSON String 
   */
  public CorePortalInfo(java.lang.String json) {

        // The string goes to native unchanged, and the returned handle is owned by this wrapper
        // until dispose destroys it.
        handle = nativeCreateWithJSON(json);
  }
  public static native long nativeCreateWithJSON(java.lang.String json);
  
  public static native void nativeDestroy(long handle);
  
  public final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      {
        if (getHandle() != 0)
        {
          nativeDestroy(getHandle());
        }
        handle = 0;
      }
    }
  }
  
  public com.esri.arcgisruntime.internal.jni.CoreLicenseInfo getLicenseInfo() {
    
    // Each call asks native afresh and wraps the result with CoreLicenseInfo.fromHandle.
    long _result = nativeGetLicenseInfo(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreLicenseInfo.fromHandle(_result);
  }
  public static native long nativeGetLicenseInfo(long handle);
  
  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePortalInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public long getHandle() {
    return handle;
  }

}
