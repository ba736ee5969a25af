/*
 * Wraps a native OGC feature service info object, reached through a long handle, and exposes its
 * title, description and feature collection infos as read-only getters. fromHandle adopts a handle
 * produced on the native side. Each getter passes getHandle() to its own static native method and
 * converts the answer: text is decoded from UTF-8 bytes, and the collection handle is wrapped by
 * CoreArray.fromHandle. The native object is released at most once, when finalize calls dispose,
 * and after that the handle reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreOGCFeatureServiceInfo
{
  static
  {
    // Runs once when the class is first initialized, before any native method of this class can be
    // reached.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public long handle;
  
  /**
   * A 0 handle gives null rather than a wrapper with no native object. Otherwise the new wrapper
   * takes over the handle, and finalize later destroys it.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreOGCFeatureServiceInfo fromHandle(long nativeHandle) {
    com.esri.arcgisruntime.internal.jni.CoreOGCFeatureServiceInfo returnObj = null;
    if (nativeHandle != 0) {
      returnObj = new com.esri.arcgisruntime.internal.jni.CoreOGCFeatureServiceInfo();
      if (returnObj.handle != 0) {
        nativeDestroy(returnObj.handle);
      }
      returnObj.handle = nativeHandle;
    }
    return returnObj;
  }
  
  public static native void nativeDestroy(long handle);
  
  /**
   * Guards dispose so that nativeDestroy runs at most once, even if dispose is entered more than
   * once or from more than one thread.
   */
  public final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  private void dispose() {
    // Only the first caller sees false and flips it to true. Every later call skips the whole
    // block.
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
  
  public java.lang.String getDescription() {
    
    // Native returns the text as UTF-8 bytes. A null array stays null instead of becoming a
    // String.
    byte[] result = nativeGetDescription(getHandle());
    try {
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      // The String constructor declares a checked exception for unknown charset names, so it is
      // rethrown as an ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code.
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetDescription(long handle);
  
  public com.esri.arcgisruntime.internal.jni.CoreArray getFeatureCollectionInfos() {
    
    long _result = nativeGetFeatureCollectionInfos(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result);
  }
  public static native long nativeGetFeatureCollectionInfos(long handle);
  
  public java.lang.String getTitle() {
    
    byte[] result = nativeGetTitle(getHandle());
    try {
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetTitle(long handle);
  
  @Override
  public void finalize() throws Throwable {
    try {
      // An Exception from dispose is printed to stderr instead of escaping. The finally block
      // still runs super.finalize.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureServiceInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public long getHandle() {
    return handle;
  }

}
