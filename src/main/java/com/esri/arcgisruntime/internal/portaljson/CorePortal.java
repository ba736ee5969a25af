package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loadable peer of a portal.
 */
public final class CorePortal extends AbstractCoreLoadable {

  /**
   * Guarded by its own monitor, not by mLock.
   */
  public final List<DoneLoadingListener> mPortalChildDoneListeners = new ArrayList<>();

  /**
   * Adds a {@link com.esri.arcgisruntime.internal.jni.DoneLoadingListener} that will be notified
   * when this <code>CorePortal</code> load attempt is completed.
   *
   * @param listener the <code>DoneLoadingListener</code> to add
   */
  public void addDoneListener(DoneLoadingListener listener) {
    if (listener == null)
      throw new NullPointerException("listener must not be null");

    synchronized (mPortalChildDoneListeners) {
      mPortalChildDoneListeners.add(listener);
    }
  }

  /**
   * Removes a {@link DoneLoadingListener} that will be notified when this <code>CorePortal</code> load attempt is
   * completed.
   *
   * @param listener the <code>DoneLoadingListener</code> to remove
   */
  public void removeDoneListener(DoneLoadingListener listener) {
    if (listener == null)
      throw new NullPointerException("listener must not be null");

    synchronized (mPortalChildDoneListeners) {
      mPortalChildDoneListeners.remove(listener);
    }
  }

  @Override
  public void doLoad(boolean isRetry) {
    // Reports the LOADING status before the request is started.
    notifyStatusChanged();
    startPendingRequest();
  }

  /**
   * Overrides the default {@link AbstractCoreLoadable#notifyDoneLoading()} behaviour to forward to the listeners added
   * with {@link #addDoneListener(DoneLoadingListener)}, then calls the base implementation.
   */
  @Override
  public void notifyDoneLoading() {

    // copy listeners and clear
    ArrayList<DoneLoadingListener> copy = new ArrayList<>();
    // Listeners are one-shot: clearing the list means each one hears about one completion only.
    // Iterating over a copy lets callbacks add or remove listeners without holding the monitor.
    synchronized (mPortalChildDoneListeners) {
      copy.addAll(mPortalChildDoneListeners);
      mPortalChildDoneListeners.clear();
    }

    for (DoneLoadingListener doneListener : copy) {
      doneListener.onDoneLoading(getError());
    }

    // Child listeners are notified before the listener set through setDoneLoadingCallbackListener.
    super.notifyDoneLoading();
  }
}
