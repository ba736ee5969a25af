/*
 * Wraps a native service geodatabase, opened from a URL and optionally a version, and exposes its
 * loading, versioning and edit operations. Getters and actions hand getHandle() to static native
 * methods: text comes back as UTF-8 bytes, and async operations return a CoreTask wrapping the
 * native task handle. Three callbacks (done loading, load status changed and request required) are
 * registered by passing this object to native as executor. onDoneLoading, onLoadStatusChanged and
 * onRequestRequired then forward each event to a weakly held listener. Disposal unregisters every
 * callback before destroying the native object, and it runs at most once, from finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class CoreServiceGeodatabase implements com.esri.arcgisruntime.internal.jni.CoreInstanceProvider, com.esri.arcgisruntime.internal.jni.CallbackRegistrar 
{
  static
  {
    // Runs once at class initialization, ahead of any native call made through this class.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Zero means no native object. The no-argument constructor leaves it at 0, and dispose resets it
   * to 0.
   */
  public long handle;
  
  public CoreServiceGeodatabase()
  {		
  }
  
  /**
   * Returns null for 0. Otherwise a new wrapper adopts the native handle and owns it from then on.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreServiceGeodatabase fromHandle(long nativeHandle) {
    com.esri.arcgisruntime.internal.jni.CoreServiceGeodatabase returnObj = null;
    if (nativeHandle != 0) {
      returnObj = new com.esri.arcgisruntime.internal.jni.CoreServiceGeodatabase();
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
    // Only the first caller passes compareAndSet, so teardown happens once.
    if (mDisposed.compareAndSet(false, true)) {
      {
        // Callbacks are removed before nativeDestroy because each teardown passes this.handle to
        // native, which must still name a live object at that point.
        disposeCallbacks();
        if (getHandle() != 0)
        {
          nativeDestroy(getHandle());
        }
        handle = 0;
      }
    }
  }
  
  @Override
  public java.lang.Long getInstanceId() {
  
      // The first call fetches the id from native and caches it. Later calls return the cached
      // Long without crossing into native.
      if (mInstanceId == null)
      {
        mInstanceId = new Long(nativeGetInstanceId(getHandle()));
      }
      return mInstanceId;
  }
  public static native long nativeGetInstanceId(long handle);
  /**
   * Volatile, so an id cached by one thread is visible to others.
   */
  public volatile Long mInstanceId;
  
  /** 
   * The URL of the service geodatabase. 
   */
  public java.lang.String getURL() {
    
    byte[] result = nativeGetURL(getHandle());
    try {
      // Native returns UTF-8 bytes. A null array yields null, and the checked charset exception is
      // rethrown as ArcGISRuntimeException.
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetURL(long handle);
  
  /** 
   * The load error. 
   */
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreError getLoadError() {
    
    long _result = nativeGetLoadError(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(_result);
  }
  public static native long nativeGetLoadError(long handle);
  
  @Override
  public void cancelLoad() {
    
    nativeCancelLoad(getHandle());
  }
  public static native void nativeCancelLoad(long handle);
  
  /** 
   * The load status. 
   */
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreLoadStatus getLoadStatus() {
    
    // The native int is mapped to the enum by CoreLoadStatus.fromValue, the same mapping
    // onLoadStatusChanged uses.
    int _result = nativeGetLoadStatus(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreLoadStatus.fromValue(_result);
  }
  public static native int nativeGetLoadStatus(long handle);
  
  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceGeodatabase.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public com.esri.arcgisruntime.internal.jni.CoreArrayObservable getConnectedTables() {
    
    long _result = nativeGetConnectedTables(getHandle());
    // The connected tables come wrapped by CoreArrayObservable.createFromHandle, not as a plain
    // CoreArray.
    return com.esri.arcgisruntime.internal.jni.CoreArrayObservable.createFromHandle(_result);
  }
  public static native long nativeGetConnectedTables(long handle);
  
  @Override
  public void retryLoad() {
    
    nativeRetryLoad(getHandle());
  }
  public static native void nativeRetryLoad(long handle);
  
  public long getHandle() {
    return handle;
  }
  
  /** 
   * The name of the default version. 
   */
  public java.lang.String getDefaultVersionName() {
    
    byte[] result = nativeGetDefaultVersionName(getHandle());
    try {
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetDefaultVersionName(long handle);
  
  /** 
   * Construct object from a string. 
   */
  public CoreServiceGeodatabase(java.lang.String url) {

        // The URL is handed to native as is. The returned handle is owned by this wrapper until
        // dispose destroys it.
        handle = nativeCreateWithURL(url);
  }
  public static native long nativeCreateWithURL(java.lang.String url);
  
  @Override
  public void load() {
    
    nativeLoad(getHandle());
  }
  public static native void nativeLoad(long handle);
  
  /** 
   * The service info. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureServiceInfo getServiceInfo() {
    
    long _result = nativeGetServiceInfo(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureServiceInfo.fromHandle(_result);
  }
  public static native long nativeGetServiceInfo(long handle);
  
  /** 
   * Indicates whether branch versioning is supported on the service geodatabase. 
   */
  public boolean getSupportsBranchVersioning() {
    
    boolean _result = nativeGetSupportsBranchVersioning(getHandle());
    return _result;
  }
  public static native boolean nativeGetSupportsBranchVersioning(long handle);
  
  /** 
   * The name of the current version. 
   */
  public java.lang.String getVersionName() {
    
    byte[] result = nativeGetVersionName(getHandle());
    try {
      return result != null ? new java.lang.String(result, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }
  public static native byte[] nativeGetVersionName(long handle);
  
  /** 
   * Construct object from a string, along with a version. 
   */
  public CoreServiceGeodatabase(java.lang.String url, java.lang.String version) {

        // Like the URL-only constructor, but native also receives the version name to open.
        handle = nativeCreateWithURLAndVersion(url, version);
  }
  public static native long nativeCreateWithURLAndVersion(java.lang.String url, java.lang.String version);
  
  /** 
   * Applies local edits to the service geodatabase. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask applyEditsAsync() {
    
    // Returns straight after native starts the operation. The caller gets the outcome through the
    // returned CoreTask, as with the other Async methods here.
    long _result = nativeApplyEditsAsync(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromHandle(_result);
  }
  public static native long nativeApplyEditsAsync(long handle);
  
  /** 
   * Fetches a list of versions from the service geodatabase. 
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask fetchVersionsAsync() {
    
    long _result = nativeFetchVersionsAsync(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromHandle(_result);
  }
  public static native long nativeFetchVersionsAsync(long handle);
  
  public void onLoadStatusChanged(int status) {
  
        // The field is read once into a local, so a concurrent setLoadStatusChangedCallback that
        // clears it cannot null it out between the check and the use. A listener that has already
        // been garbage collected also yields null, and the event is dropped.
        WeakReference<CoreLoadStatusChangedListener> listenerRef = mLoadStatusChangedCallbackListener;
        CoreLoadStatusChangedListener listener = (listenerRef != null) ? listenerRef.get() : null;

        if (listener != null) {
            listener.loadStatusChanged(com.esri.arcgisruntime.internal.jni.CoreLoadStatus.fromValue(status));
        }
  }
  
  public boolean hasLocalEdits() {
    
    boolean _result = nativeHasLocalEdits(getHandle());
    return _result;
  }
  public static native boolean nativeHasLocalEdits(long handle);
  
  public com.esri.arcgisruntime.internal.jni.CoreTask undoLocalEditsAsync() {
    
    // Returns a CoreTask for the native undo operation. hasLocalEdits can be queried beforehand to
    // see whether there is anything to undo.
    long _result = nativeUndoLocalEditsAsync(getHandle());
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromHandle(_result);
  }
  public static native long nativeUndoLocalEditsAsync(long handle);
  
  public com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable getTable(long layerId) {
    
    // layerId is passed straight to native, and the result is wrapped by
    // CoreServiceFeatureTable.fromHandle.
    long _result = nativeGetTable(getHandle(), layerId);
    return com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable.fromHandle(_result);
  }
  public static native long nativeGetTable(long handle, long layerId);
  
  public com.esri.arcgisruntime.internal.jni.CoreTask createVersionAsync(com.esri.arcgisruntime.internal.jni.CoreServiceVersionParameters parameters) {
    
    // A null parameters object is sent as handle 0.
    long _result = nativeCreateVersionAsync(getHandle(), parameters != null ? parameters.getHandle() : 0);
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromHandle(_result);
  }
  public static native long nativeCreateVersionAsync(long handle, long parameters);
  
  public void onDoneLoading(long error) {
  
        // The listener reference is snapshotted into a local, as in onLoadStatusChanged.
        WeakReference<com.esri.arcgisruntime.internal.jni.DoneLoadingListener> listenerRef = mDoneLoadingCallbackListener;
        com.esri.arcgisruntime.internal.jni.DoneLoadingListener listener = (listenerRef != null) ? listenerRef.get() : null;

        // The error is wrapped before the listener check so the else branch can release it when
        // nobody receives it.
        com.esri.arcgisruntime.internal.jni.CoreError errorObj = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(error);
        if (listener != null) {
            // With a listener, errorObj is handed over to it. Without one, release is called here
            // because no other code receives the object.
            listener.doneLoading(errorObj);
        } else {
            if (errorObj != null) {
                errorObj.release();
            }
        }
  }
  
  @Override
  public void setDoneLoadingCallback(com.esri.arcgisruntime.internal.jni.DoneLoadingListener listener) {
      // Removing any earlier registration first keeps at most one done-loading callback per
      // geodatabase, and a null listener only unregisters. For example, setting listener A stores
      // callback handle h1. Setting B then destroys h1, zeroes the fields and registers B under a
      // new handle.
      disposeDoneLoadingCallback();
  
    if (listener != null) {
      // Held weakly, so registering does not keep the listener reachable. Once it is collected,
      // onDoneLoading finds null.
      mDoneLoadingCallbackListener = new WeakReference<com.esri.arcgisruntime.internal.jni.DoneLoadingListener>(listener);
      // This wrapper is passed as executor. The returned callback handle is kept so
      // disposeDoneLoadingCallback can unregister it later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
    }
  }
  public static native long nativeSetDoneLoadingCallback(long handle, Object executor);
  public WeakReference<com.esri.arcgisruntime.internal.jni.DoneLoadingListener> mDoneLoadingCallbackListener;
  private void disposeDoneLoadingCallback() {
    // A 0 callback handle means nothing is registered, so calling this again does nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyServiceGeodatabaseDoneLoadingCallback(this.handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }
  public static native void nativeDestroyServiceGeodatabaseDoneLoadingCallback(long handle, long callbackHandle);
  /**
   * Zero when no done-loading callback is registered. It is set by setDoneLoadingCallback and
   * cleared by disposeDoneLoadingCallback.
   */
  public long mDoneLoadingCallbackHandle;
  
  @Override
  public void setLoadStatusChangedCallback(com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedListener listener) {
      // The same replace-then-register pattern as setDoneLoadingCallback, with its own callback
      // handle and weak listener.
      disposeLoadStatusChangedCallback();
  
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }
  public static native long nativeSetLoadStatusChangedCallback(long handle, Object executor);
  public WeakReference<com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedListener> mLoadStatusChangedCallbackListener;
  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(this.handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  public static native void nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(long handle, long callbackHandle);
  public long mLoadStatusChangedCallbackHandle;
  
  public void onRequestRequired(long request) {
  
        WeakReference<com.esri.arcgisruntime.internal.jni.RequestRequiredListener> listenerRef = mRequestRequiredCallbackListener;
        com.esri.arcgisruntime.internal.jni.RequestRequiredListener listener = (listenerRef != null) ? listenerRef.get() : null;

        // The same ownership rule as onDoneLoading: the CoreRequest goes to the listener, or is
        // released here when no listener is reachable.
        com.esri.arcgisruntime.internal.jni.CoreRequest requestObj = com.esri.arcgisruntime.internal.jni.CoreRequest.createFromHandle(request);
        if (listener != null) {
            listener.requestRequired(requestObj);
        } else {
            if (requestObj != null) {
                requestObj.release();
            }
        }
  }
  
  @Override
  public void setRequestRequiredCallback(com.esri.arcgisruntime.internal.jni.RequestRequiredListener listener) {
      // Any earlier request-required registration is removed first, so a null listener simply
      // unregisters.
      disposeRequestRequiredCallback();
  
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<com.esri.arcgisruntime.internal.jni.RequestRequiredListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
    }
  }
  public static native long nativeSetRequestRequiredCallback(long mGeodatabaseHandle, Object executor);
  public WeakReference<com.esri.arcgisruntime.internal.jni.RequestRequiredListener> mRequestRequiredCallbackListener;
  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyServiceGeodatabaseRequestRequiredCallback(this.handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
  public static native void nativeDestroyServiceGeodatabaseRequestRequiredCallback(long handle, long callbackHandle);
  public long mRequestRequiredCallbackHandle;
  
  public com.esri.arcgisruntime.internal.jni.CoreTask switchVersionAsync(java.lang.String version) {
    
    // The version name goes to native unchanged, and the switch completes through the returned
    // CoreTask.
    long _result = nativeSwitchVersionAsync(getHandle(), version);
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromHandle(_result);
  }
  public static native long nativeSwitchVersionAsync(long handle, java.lang.String version);
  
  /**
   * Each helper skips kinds that were never registered, so this is fine for a geodatabase with no
   * callbacks. It is called from dispose while handle is still valid.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

}
