/*
 * Runs the load state machine in Java, holding the status, the error and the three callbacks that
 * the owner registers. load moves NOTLOADED to LOADING and calls beginLoading, which reports the
 * status and hands a fresh LoadRequest to the request-required listener. setUserDefinedFailure
 * settles the result as LOADED or FAILEDTOLOAD. Status changes happen under mLock, and every
 * listener call is made after the lock is released. All three callback setters must be called
 * before load, cancelLoad or setUserDefinedFailure, which call the listeners without null checks.
 */
package com.esri.arcgisruntime.internal.mapping.loadable;

import com.esri.arcgisruntime.internal.convert3.GeometryAdapter;
import com.esri.arcgisruntime.internal.jni.CallbackRegistrar;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;

public class CoreLoadableImpl implements CallbackRegistrar {
  public volatile CoreLoadStatus mCoreLoadStatus = CoreLoadStatus.NOTLOADED;
  /**
   * Null until a load fails or is cancelled; then it holds a GeometryAdapter wrapping the failure.
   * It is cleared on success and on retry.
   */
  public volatile GeometryAdapter mCoreError = null;
  public RequestRequiredListener mCoreRequestRequiredCallbackListener;
  public DoneLoadingListener mCoreDoneLoadingCallbackListener;
  public CoreLoadStatusChangedListener mCoreLoadStatusChangedCallbackListener;
  public final Object mLock = new Object();
  public volatile Throwable mLoadUserDefinedFailure;
  /**
   * The latest request handed to the request-required listener, kept so cancelLoad can forward the
   * cancel to it.
   */
  public volatile LoadRequest mPendingRequest;

  // Marks loading as failed with the given failure (or as loaded when it is null) and notifies the listeners
  public void setUserDefinedFailure(Throwable loadErrorUserDefinedFailure) {
    synchronized (mLock) {
      mLoadUserDefinedFailure = loadErrorUserDefinedFailure;
      if (mLoadUserDefinedFailure != null) {
        mCoreError = new GeometryAdapter(loadErrorUserDefinedFailure);
        mCoreLoadStatus = CoreLoadStatus.FAILEDTOLOAD;
      } else {
        mCoreError = null;
        mCoreLoadStatus = CoreLoadStatus.LOADED;
      }
    }

    // Listeners run outside mLock, status first and then done loading, so a listener that calls
    // back into this object does not run while the lock is held.
    notifyStatusChanged();
    notifyDoneLoading();
  }


  public void notifyDoneLoading() {
    // The error passed here is null on success. The done-loading callback in LoadableAdapter
    // disposes a non-null error after running its runners.
    mCoreDoneLoadingCallbackListener.doneLoading(mCoreError);
  }

  public final void requestRequired() {
    // The new request is stored before the listener is called, so a cancel that arrives while the
    // listener runs reaches this request.
    mPendingRequest = new LoadRequest();
    mCoreRequestRequiredCallbackListener.requestRequired(mPendingRequest);
  }

  @Override
  public void setRequestRequiredCallbackListener(RequestRequiredListener requestRequiredCallbackListener) {
    mCoreRequestRequiredCallbackListener = requestRequiredCallbackListener;
  }

  @Override
  public void setDoneLoadingCallbackListener(DoneLoadingListener doneLoadingCallbackListener) {
    mCoreDoneLoadingCallbackListener = doneLoadingCallbackListener;
  }

  @Override
  public void setLoadStatusChangedCallbackListener(CoreLoadStatusChangedListener statusChangedCallbackListener) {

    mCoreLoadStatusChangedCallbackListener = statusChangedCallbackListener;
  }


  @Override
  public CoreError getLoadError() {
    return mCoreError;
  }

  @Override
  public void cancelLoad() {
    boolean shouldNotify = false;
    synchronized (mLock) {
      // Only an in-progress load can be cancelled: it becomes FAILEDTOLOAD with a user-canceled
      // error. In any other status the call changes nothing and notifies no one.
      if (mCoreLoadStatus == CoreLoadStatus.LOADING) {
        shouldNotify = true;
        mCoreLoadStatus = CoreLoadStatus.FAILEDTOLOAD;
        mCoreError = new GeometryAdapter(ErrorCode.COMMONUSERCANCELED.getValue(), CoreErrorDomainType.ARCGISRUNTIME);
      }
    }
    if (shouldNotify) {
      // The field is read once into a local, so it cannot change between the null check and the
      // call.
      LoadRequest pendingRequest = mPendingRequest;
      if (pendingRequest != null) {
        pendingRequest.onCancelRequest();
      }
      notifyStatusChanged();
      notifyDoneLoading();
    }
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return mCoreLoadStatus;
  }

  public void beginLoading() {
    // LOADING is announced before the request is handed out, so status listeners see it before any
    // outcome.
    notifyStatusChanged();
    requestRequired();
  }

  public final void notifyStatusChanged() {
    mCoreLoadStatusChangedCallbackListener.loadStatusChanged(mCoreLoadStatus);
  }

  @Override
  public void retryLoad() {

    synchronized (mLock) {
      // Only a failed load is reset to NOTLOADED. From any other status, load below acts as a
      // plain load; for example, LOADED just reports done loading again.
      if (mCoreLoadStatus == CoreLoadStatus.FAILEDTOLOAD) {
        mCoreLoadStatus = CoreLoadStatus.NOTLOADED;
        mCoreError = null;
        mLoadUserDefinedFailure = null;
      }
    }

    load();
  }

  @Override
  public void load() {
    // Starts loading when not loaded yet; reports done loading right away unless a load is in progress
    boolean shouldNotify = false;
    boolean shouldLoad = false;

    synchronized (mLock) {
      // NOTLOADED becomes LOADING and starts a load. LOADING does nothing, because the pending
      // load reports when it ends. LOADED or FAILEDTOLOAD report done loading again without
      // reloading.
      switch (mCoreLoadStatus) {
        case NOTLOADED:
          mCoreLoadStatus = CoreLoadStatus.LOADING;
          shouldLoad = true;
          // falls through
        case LOADING:
          break;
        default:
          shouldNotify = true;
      }
    }
    if (shouldLoad) {
      beginLoading();
    } else if (shouldNotify) {
      notifyDoneLoading();
    }
  }
}
