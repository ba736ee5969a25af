// Stand-in helper (the stand-in's own, no SDK class): a Loadable that loads in process. loadAsync runs
// onLoad() in the caller's thread; status-changed and done-loading listeners are then called on the
// main thread (see SettableListenableFuture.post).
package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractLoadable implements Loadable {
  private final List<Runnable> doneListeners = new CopyOnWriteArrayList<>();
  private final List<LoadStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
  private volatile LoadStatus loadStatus = LoadStatus.NOT_LOADED;
  private volatile ArcGISRuntimeException loadError;

  /** Does the loading; a thrown exception makes the load fail with it. */
  protected abstract void onLoad() throws Exception;

  @Override public LoadStatus getLoadStatus() { return loadStatus; }

  @Override public ArcGISRuntimeException getLoadError() { return loadError; }

  @Override public void loadAsync() {
    synchronized (this) {
      if (loadStatus != LoadStatus.NOT_LOADED) return;
      setStatus(LoadStatus.LOADING);
      try {
        onLoad();
        loadError = null;
        setStatus(LoadStatus.LOADED);
      } catch (Throwable t) {
        loadError = ArcGISRuntimeException.wrap(t);
        setStatus(LoadStatus.FAILED_TO_LOAD);
      }
      for (Runnable r : doneListeners) SettableListenableFuture.post(r);
    }
  }

  @Override public void retryLoadAsync() {
    synchronized (this) {
      if (loadStatus == LoadStatus.FAILED_TO_LOAD) loadStatus = LoadStatus.NOT_LOADED;
    }
    loadAsync();
  }

  /** Loading runs to its end within loadAsync, so there is nothing left to cancel. */
  @Override public void cancelLoad() {}

  /** Loads if not loaded yet and throws the load error if loading failed. */
  protected void ensureLoaded() {
    loadAsync();
    if (loadStatus == LoadStatus.FAILED_TO_LOAD) throw loadError;
  }

  private void setStatus(LoadStatus status) {
    loadStatus = status;
    LoadStatusChangedEvent event = new LoadStatusChangedEvent(this, status);
    for (LoadStatusChangedListener l : statusListeners) SettableListenableFuture.post(() -> l.loadStatusChanged(event));
  }

  @Override public synchronized void addDoneLoadingListener(Runnable listener) {
    doneListeners.add(listener);
    LoadStatus s = loadStatus;
    if (s == LoadStatus.LOADED || s == LoadStatus.FAILED_TO_LOAD) SettableListenableFuture.post(listener);
  }

  @Override public boolean removeDoneLoadingListener(Runnable listener) { return doneListeners.remove(listener); }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) { statusListeners.add(listener); }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return statusListeners.remove(listener);
  }
}
