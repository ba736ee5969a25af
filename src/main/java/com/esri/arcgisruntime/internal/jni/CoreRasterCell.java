/*
 * Wraps a native raster cell behind a long handle. It gives access to the cell's attribute
 * dictionary and geometry, lets the geometry be replaced, and computes a callout location for a
 * given anchor point and map view. Wrapper arguments are reduced to their handles, with null sent
 * as 0. Native results are wrapped back into Java objects by each type's factory. fromHandle
 * adopts a native handle, and finalize releases it once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreRasterCell
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public long handle;
  
  /**
   * A 0 handle yields null. Any other handle is adopted by a fresh wrapper that will destroy it
   * when disposed.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreRasterCell fromHandle(long nativeHandle) {
    com.esri.arcgisruntime.internal.jni.CoreRasterCell returnObj = null;
    if (nativeHandle != 0) {
      returnObj = new com.esri.arcgisruntime.internal.jni.CoreRasterCell();
      if (returnObj.handle != 0) {
        nativeDestroy(returnObj.handle);
      }
      returnObj.handle = nativeHandle;
    }
    return returnObj;
  }
  
  public static native void nativeDestroy(long handle);
  
  public final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  private void dispose() {
    // The first call wins compareAndSet, so the native cell is destroyed at most once and handle
    // is then 0.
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
  
  public com.esri.arcgisruntime.internal.jni.CoreDictionary getAttributes() {
    
    // The attributes come back as a handle wrapped by CoreDictionary.fromHandle, fetched again on
    // every call.
    long _result = nativeGetAttributes(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result);
  }
  public static native long nativeGetAttributes(long handle);
  
  public com.esri.arcgisruntime.internal.jni.CoreGeometry getGeometry() {
    
    long _result = nativeGetGeometry(getHandle());
    // The geometry wrapper is built with CoreGeometry.createFromHandle, while the other results in
    // this class use fromHandle.
    return com.esri.arcgisruntime.internal.jni.CoreGeometry.createFromHandle(_result);
  }
  public static native long nativeGetGeometry(long handle);
  
  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRasterCell.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public long getHandle() {
    return handle;
  }
  
  /** 
   * Sets the geometry of this cell. Replaces the current geometry. 
   */
  public void setGeometry(com.esri.arcgisruntime.internal.jni.CoreGeometry value) {
  
        // A null value is sent to native as handle 0.
        nativeSetGeometry(getHandle(), value != null ? value.getHandle() : 0);
  }
  public static native void nativeSetGeometry(long handle, long value);
  
  public com.esri.arcgisruntime.internal.jni.CorePoint computeCalloutLocation(com.esri.arcgisruntime.internal.jni.CorePoint anchor, com.esri.arcgisruntime.internal.jni.CoreMapView mapView)

  {
  
        // anchor and mapView each go to native as their handle, or as 0 when null. The returned
        // handle is wrapped by CorePoint.fromHandle.
        long _result = nativeComputeCalloutLocation(getHandle(), anchor != null ? anchor.getHandle() : 0, mapView != null ? mapView.getHandle() : 0);
    return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle(_result);
  }
  public static native long nativeComputeCalloutLocation(long handle, long anchor, long mapView);

}
