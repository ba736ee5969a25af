/*
 * Wraps a native record describing one service geodatabase version, reached through a long handle,
 * and exposes its name, description, access level, identifier and several dates as getters. Each
 * getter passes getHandle() to its own static native method and converts the answer. Text is
 * decoded from UTF-8 bytes, the access level is mapped from an int by CoreVersionAccess.fromValue,
 * dates are wrapped by CoreDateTime.fromHandle, and the id is wrapped by CoreGUID.fromHandle.
 * Nothing is cached, so each call reaches native. fromHandle adopts a native handle, and finalize
 * releases it once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreServiceVersionInfo
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public long handle;
  
  /**
   * A 0 handle gives null. Any other handle is taken over by a new wrapper, which destroys it on
   * disposal.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreServiceVersionInfo fromHandle(long nativeHandle) {
    com.esri.arcgisruntime.internal.jni.CoreServiceVersionInfo returnObj = null;
    if (nativeHandle != 0) {
      returnObj = new com.esri.arcgisruntime.internal.jni.CoreServiceVersionInfo();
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
   * compareAndSet lets only the first call destroy the native record. handle is then 0, so later
   * getters pass 0 to native.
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
  
  /** 
   * The access level for the version. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreVersionAccess getAccess() {
    
    // The raw native int is mapped through CoreVersionAccess.fromValue.
    int _result = nativeGetAccess(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreVersionAccess.fromValue(_result);
  }
  public static native int nativeGetAccess(long handle);
  
  /** 
   * The common ancestor date of the version. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreDateTime getCommonAncestorDate() {
    
    // Each date getter goes to native on every call and wraps whatever handle comes back.
    long _result = nativeGetCommonAncestorDate(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(_result);
  }
  public static native long nativeGetCommonAncestorDate(long handle);
  
  /** 
   * The creation date for the version. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreDateTime getCreationDate() {
    
    long _result = nativeGetCreationDate(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(_result);
  }
  public static native long nativeGetCreationDate(long handle);
  
  /** 
   * The description of the version. 
   */
  public java.lang.String getDescription() {
    
    byte[] result = nativeGetDescription(getHandle());
    try {
      // A null array from native stays null rather than becoming a String.
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      // The charset name makes the String constructor declare a checked exception, which is
      // rethrown with the COMMONUSERDEFINEDFAILURE code.
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetDescription(long handle);
  
  /** 
   * The last evaluated date for the version. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreDateTime getEvaluationDate() {
    
    long _result = nativeGetEvaluationDate(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(_result);
  }
  public static native long nativeGetEvaluationDate(long handle);
  
  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed with their stack trace, and super.finalize still runs
      // in the finally block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceVersionInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /** 
   * The date the version was last modified. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreDateTime getModifiedDate() {
    
    long _result = nativeGetModifiedDate(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(_result);
  }
  public static native long nativeGetModifiedDate(long handle);
  
  /** 
   * The name of the version. 
   */
  public java.lang.String getName() {
    
    byte[] result = nativeGetName(getHandle());
    try {
      // The name is decoded from UTF-8 bytes the same way as the description, with null passed
      // through.
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetName(long handle);
  
  /** 
   * The date the version was last reconciled. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreDateTime getReconcileDate() {
    
    long _result = nativeGetReconcileDate(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(_result);
  }
  public static native long nativeGetReconcileDate(long handle);
  
  /** 
   * The version Guid. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreGUID getVersionId() {
    
    // The id handle from native is wrapped by CoreGUID.fromHandle and fetched anew on each call.
    long _result = nativeGetVersionId(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreGUID.fromHandle(_result);
  }
  public static native long nativeGetVersionId(long handle);
  
  public long getHandle() {
    return handle;
  }

}
