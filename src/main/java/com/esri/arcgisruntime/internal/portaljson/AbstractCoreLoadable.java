/*
 * Tracks a load lifecycle of NOTLOADED, LOADING, then LOADED or FAILEDTOLOAD, with status, error
 * and failure changed together under mLock. load and retryLoad both go through beginLoad, which
 * calls the subclass's doLoad only on the NOTLOADED to LOADING step. The subclass finishes a load
 * with setLoadFailure, passing null for success. cancelLoad turns a running load into a failure
 * with a user-canceled error and forwards the cancel to the last request started by
 * startPendingRequest. Status listeners and done listeners are called outside the lock, after the
 * state has changed.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.CoreLoadable;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.convert3.GeometryAdapter;

/**
 * Abstract base class providing common implementation for {@link CoreLoadable}.
 */
public abstract class AbstractCoreLoadable implements CoreLoadable {

  /**
   * The three callback listeners are called without null checks, so they must be set before a load
   * starts, or before load() is called on an object that has already finished.
   */
  public DoneLoadingListener mCoreDoneLoadingCallbackListener;
  public CoreLoadStatusChangedListener mCoreLoadStatusChangedCallbackListener;
  public RequestRequiredListener mCoreRequestRequiredCallbackListener;

  /**
   * Makes each check-and-set of mCoreLoadStatus atomic, so two concurrent load() calls cannot both
   * see NOTLOADED and both run doLoad.
   */
  public final Object mLock = new Object();
  public volatile CoreLoadStatus mCoreLoadStatus = CoreLoadStatus.NOTLOADED;
  public volatile GeometryAdapter mCoreError = null;

  /**
   * The failure passed to {@link #setLoadFailure(Throwable)}, if any.
   */
  public volatile Throwable mLoadUserDefinedFailure;

  @Override
  public CoreLoadStatus getLoadStatus() {
    return mCoreLoadStatus;
  }

  @Override
  public CoreError getError() {
    return mCoreError;
  }

  @Override
  public void retryLoad() {
    synchronized (mLock) {
      // Only a failed load is reset. A LOADED object stays LOADED, so beginLoad takes its default
      // branch and just reports done again.
      if (mCoreLoadStatus == CoreLoadStatus.FAILEDTOLOAD) {
        mCoreLoadStatus = CoreLoadStatus.NOTLOADED;
        mCoreError = null;
        mLoadUserDefinedFailure = null;
      }
    }

    beginLoad(true);
  }

  @Override
  public void load() {
    beginLoad(false);
  }

  private void beginLoad(boolean retry) {

    boolean doLoad = false;
    boolean doDoneLoadingNotify = false;
    synchronized (mLock) {
      // For example, a second load() during LOADING does nothing, while a load() after LOADED or
      // FAILEDTOLOAD repeats notifyDoneLoading with the stored error.
      switch (mCoreLoadStatus) {
        case NOTLOADED:
          mCoreLoadStatus = CoreLoadStatus.LOADING;
          doLoad = true;
          break;
        case LOADING:
          // a load is already in progress
          break;
        default:
          doDoneLoadingNotify = true;
          break;
      }
    }

    // Runs after the synchronized block, so subclass work and listener code never execute while
    // mLock is held.
    if (doLoad)
      doLoad(retry);
    else if (doDoneLoadingNotify)
      notifyDoneLoading();
  }

  /**
   * Sets the load failure.
   * 
   * @param ex the failure to set, or null if the load succeeded
   */
  public void setLoadFailure(Throwable ex) {
    synchronized (mLock) {
      mLoadUserDefinedFailure = ex;
      // A null failure means success, which clears any earlier error.
      if (mLoadUserDefinedFailure != null) {
        mCoreError = new GeometryAdapter(ex);
        mCoreLoadStatus = CoreLoadStatus.FAILEDTOLOAD;
      } else {
        mCoreError = null;
        mCoreLoadStatus = CoreLoadStatus.LOADED;
      }
    }

    // The status change is reported before done, so done listeners see the final status.
    notifyStatusChanged();
    notifyDoneLoading();
  }

  public abstract void doLoad(boolean retry);

  /**
   * Starts a pending (asynchronous) request.
   */
  public final void startPendingRequest() {
    PendingCoreRequest pendingRequest = new PendingCoreRequest();
    // Stored before the callback fires, so a cancelLoad that arrives during or after
    // requestRequired can reach this request.
    mPendingRequest = pendingRequest;
    mCoreRequestRequiredCallbackListener.requestRequired(pendingRequest);
  }

  public volatile PendingCoreRequest mPendingRequest;

  @Override
  public void cancelLoad() {
    boolean cancel = false;
    synchronized (mLock) {
      if (mCoreLoadStatus == CoreLoadStatus.LOADING) {
        cancel = true;
        mCoreLoadStatus = CoreLoadStatus.FAILEDTOLOAD;
        // The canceled error is set under the lock, so the notifications below report it to
        // listeners.
        mCoreError = new GeometryAdapter(ErrorCode.COMMONUSERCANCELED.getValue(), CoreErrorDomainType.ARCGISRUNTIME);
      }
    }

    if (cancel) {
      // Read once into a local, because the volatile field can be replaced by a later
      // startPendingRequest between the check and the call.
      PendingCoreRequest pendingRequest = mPendingRequest;
      if (pendingRequest != null)
        pendingRequest.onCancelRequest();

      notifyStatusChanged();
      notifyDoneLoading();
    }
  }

  @Override
  public void setRequestRequiredCallbackListener(RequestRequiredListener listener) {
    mCoreRequestRequiredCallbackListener = listener;
  }

  public final void notifyStatusChanged() {
    mCoreLoadStatusChangedCallbackListener.onLoadStatusChanged(mCoreLoadStatus);
  }

  @Override
  public void setDoneLoadingCallbackListener(DoneLoadingListener listener) {
    mCoreDoneLoadingCallbackListener = listener;
  }

  /**
   * Notifies that loading is done.
   */
  public void notifyDoneLoading() {
    mCoreDoneLoadingCallbackListener.onDoneLoading(mCoreError);
  }

  @Override
  public void setLoadStatusChangedCallbackListener(CoreLoadStatusChangedListener listener) {
    mCoreLoadStatusChangedCallbackListener = listener;
  }

  /**
   * Sets the load status property to <code>LOADED</code>.
   */
  public void setLoaded() {
    // Takes no lock, notifies no listener and leaves mCoreError as it is.
    mCoreLoadStatus = CoreLoadStatus.LOADED;
  }
}
