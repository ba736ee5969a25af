/*
 * Wraps the native result of evaluating a popup expression, reached through a long handle, and
 * exposes the evaluated expression, the produced value and any error as wrapper objects. Each
 * getter hands getHandle() to a static native method and wraps the returned handle with the
 * matching type's factory. Nothing is cached, so every call crosses into native code. fromHandle
 * adopts an existing native handle, and finalize releases it through dispose at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CorePopupExpressionEvaluation
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public long handle;
  
  /**
   * Returns null for a 0 handle. Otherwise the new wrapper takes over the given handle.
   */
  public static com.esri.arcgisruntime.internal.jni.CorePopupExpressionEvaluation fromHandle(long nativeHandle) {
    com.esri.arcgisruntime.internal.jni.CorePopupExpressionEvaluation returnObj = null;
    if (nativeHandle != 0) {
      returnObj = new com.esri.arcgisruntime.internal.jni.CorePopupExpressionEvaluation();
      if (returnObj.handle != 0) {
        nativeDestroy(returnObj.handle);
      }
      returnObj.handle = nativeHandle;
    }
    return returnObj;
  }
  
  public static native void nativeDestroy(long handle);
  
  public final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  /**
   * compareAndSet lets only the first call destroy the native object. Setting handle to 0 makes
   * later getters pass 0 to native.
   */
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
  
  public com.esri.arcgisruntime.internal.jni.CoreError getError() {
    
    // Each call fetches the error handle anew and wraps it with CoreError.fromHandle.
    long _result = nativeGetError(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(_result);
  }
  public static native long nativeGetError(long handle);
  
  public com.esri.arcgisruntime.internal.jni.CorePopupExpression getPopupExpression() {
    
    long _result = nativeGetPopupExpression(getHandle());
    return com.esri.arcgisruntime.internal.jni.CorePopupExpression.fromHandle(_result);
  }
  public static native long nativeGetPopupExpression(long handle);
  
  public com.esri.arcgisruntime.internal.jni.CoreElement getResult() {
    
    long _result = nativeGetResult(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreElement.fromHandle(_result);
  }
  public static native long nativeGetResult(long handle);
  
  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed, not thrown, and super.finalize runs in every case.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePopupExpressionEvaluation.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public long getHandle() {
    return handle;
  }

}
