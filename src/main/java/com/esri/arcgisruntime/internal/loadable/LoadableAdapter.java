package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.DoneLoadingRunnerList;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CallbackRegistrar;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class that bridges between core C-calls and the Java Loadable interface
 */
public final class LoadableAdapter implements Loadable {

  public final Loadable mLoadable;
  public final CallbackRegistrar mCoreLoadable;
  public final DoneLoadingRunnerList mDoneLoadingRunners = new DoneLoadingRunnerList();
  /**
   * Copy-on-write lets core callbacks iterate over notifiers while listeners are added or removed
   * on other threads.
   */
  public final List<LoadStatusNotifier> mLoadStatusChangedRunners = new CopyOnWriteArrayList<LoadStatusNotifier>();
  public final RequestRequiredListener mCoreRequestRequiredCallbackListener;
  public ArcGISRuntimeException mLoadError;
  public volatile Runnable mDoneLoadingListenerInternal;

  /**
   * Creates and configures instance to bridge between java Loadable and native/core CallbackRegistrar instance.
   *
   * @param loadable        the loadable that uses the CallbackRegistrar
   * @param coreLoadable    the native/core control instance that can push state to this Loadable adapter, and to
   *                        which this instance can data-bind core callbacks.
   * @param coreRequestRequiredCallbackHandler the listener that the CallbackRegistrar will notify to initiate an actual
   *                                           load
   */
  public LoadableAdapter(Loadable loadable, CallbackRegistrar coreLoadable,
                         RequestRequiredListener coreRequestRequiredCallbackHandler) {

    if (coreLoadable == null) {
      throw new IllegalArgumentException("coreLoadable argument must not be null");
    }

    mLoadable = loadable;

    mCoreLoadable = coreLoadable;
    mCoreRequestRequiredCallbackListener = coreRequestRequiredCallbackHandler;

    // Register callbacks with core model
    mCoreLoadable.setRequestRequiredCallbackListener(mCoreRequestRequiredCallbackListener);
    // Both callback listeners are field initializers. Java runs those before the constructor body,
    // so they are non-null here even though they are declared further down.
    mCoreLoadable.setLoadStatusChangedCallbackListener(mCoreLoadStatusChangedCallbackListener);
    mCoreLoadable.setDoneLoadingCallbackListener(mCoreDoneLoadingCallbackListener);
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mDoneLoadingRunners.add(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("listener must not be null");
    }
    // The thread that registers the listener decides how it is notified. Registering on the main
    // thread gives main-thread delivery.
    mLoadStatusChangedRunners.add(new HandlerLoadStatusNotifier(listener));
  }

  @Override
  public void cancelLoad() {
    mCoreLoadable.cancelLoad();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    // The converted error is cached after the first non-null result. retryLoadAsync clears it
    // after a failed load.
    if (mLoadError == null) {
      mLoadError = ArcGISRuntimeException.createFromInternal(mCoreLoadable.getLoadError());
    }
    return mLoadError;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return EnumConverter.toLoadStatus(mCoreLoadable.getLoadStatus());
  }

  @Override
  public void loadAsync() {
    mCoreLoadable.load();
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mDoneLoadingRunners.remove(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {

    if (listener == null) {
      return false;
    }
    // Only the first notifier wrapping this exact instance is removed. A listener added twice
    // needs two removals.
    for (LoadStatusNotifier l : mLoadStatusChangedRunners) {
      if (l.getListener() == listener) {
        return mLoadStatusChangedRunners.remove(l);
      }
    }
    return false;
  }

  @Override
  public void retryLoadAsync() {
    // The cached error and done-loading runners are reset only when the previous load failed.
    // Retrying in any other state keeps them.
    if (mCoreLoadable.getLoadStatus() == CoreLoadStatus.FAILEDTOLOAD) {
      mLoadError = null;
      mDoneLoadingRunners.clear();
    }
    mCoreLoadable.retryLoad();
  }

  /**
   * Set the runnable to be executed when there is a done-loading event of some kind (before the user-defined
   * listeners). There can only be one of these.
   */
  public void setDoneLoadingListenerInternal(Runnable listener) {

    // Passing null always clears the listener. A second non-null listener while one is set throws.
    if (listener != null && mDoneLoadingListenerInternal != null) {
      throw new IllegalStateException("Internal done loading listener has already been set");
    }
    mDoneLoadingListenerInternal = listener;
  }


  /**
   * This is the "master" done loading callback listener. Sequence is as follows:
   * <p>
   * 1) Notify internal runner (if it exists)
   * <p>
   * 2) Notify user-registered runners (if they exist)
   * <p>
   * 3) Dispose the core error (if there is one)
   */
  public final DoneLoadingListener mCoreDoneLoadingCallbackListener = new DoneLoadingListener() {

    @Override
    public void doneLoading(CoreError coreError) {

      // finally disposes the core error even if the internal runner or a user runner throws.
      try {
        if (mDoneLoadingListenerInternal != null) {
          mDoneLoadingListenerInternal.run();
        }
        mDoneLoadingRunners.runAll();
      } finally {
        if (coreError != null) {
          coreError.dispose();
        }
      }
    }
  };


  /**
   * Translates core status changes into one shared event and hands it to every registered
   * notifier.
   */
  public final CoreLoadStatusChangedListener mCoreLoadStatusChangedCallbackListener = new
    CoreLoadStatusChangedListener() {
    @Override
    public void loadStatusChanged(CoreLoadStatus status) {
      LoadStatus loadStatus = EnumConverter.toLoadStatus(status);
      LoadStatusChangedEvent loadStatusChangedEvent = new LoadStatusChangedEvent(mLoadable, loadStatus);
      for (LoadStatusNotifier notifier : mLoadStatusChangedRunners) {
        notifier.dispatchLoadStatusChanged(loadStatusChangedEvent);
      }
    }
  };

}
