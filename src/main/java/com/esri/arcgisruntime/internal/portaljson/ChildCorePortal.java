package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coordinates the load state of a loadable parented by a {@link CorePortal}.
 */
public final class ChildCorePortal extends AbstractCoreLoadable {

  /**
   * getAndSet lets exactly one of the parent callback or cancelLoad act on a given parent load.
   */
  public final AtomicBoolean mIsParentCorePortalLoadPending = new AtomicBoolean(false);
  public CorePortal mParentCorePortal;

  // listener for the parent portal's load completion
  public final DoneLoadingListener mParentPortalDoneLoadingListener = new DoneLoadingListener() {
    @Override
    public void onDoneLoading(CoreError error) {
      // If cancelLoad has already cleared the flag, a late callback from the parent is ignored.
      if (mIsParentCorePortalLoadPending.getAndSet(false)) {
        if (error == null) {
          onParentLoaded();
        } else {
          // The parent's failure becomes this loadable's failure, so the child fails with the same
          // cause.
          Throwable failure = (Throwable) error.getUserDefinedFailure();
          setLoadFailure(failure != null ? failure : new RuntimeException(error.toString()));
        }
      }
    }
  };

  private void onParentLoaded() {
    // the request is started only once the parent portal has loaded
    startPendingRequest();
  }

  @Override
  public void cancelLoad() {
    if (mIsParentCorePortalLoadPending.getAndSet(false)) {
      // remove from parent portal and cancel parent portal load
      mParentCorePortal.removeDoneListener(mParentPortalDoneLoadingListener);
      // Canceling the parent also ends its load for every other waiting child, and each of them
      // receives the cancel error.
      mParentCorePortal.cancelLoad();
    }

    super.cancelLoad();
  }

  @Override
  public void retryLoad() {
    if (mParentCorePortal == null)
      throw new IllegalStateException("Portal must be set");

    super.retryLoad();
  }

  @Override
  public void load() {
    if (mParentCorePortal == null)
      throw new IllegalStateException("Portal must be set");

    super.load();
  }

  /**
   * Sets the parent portal. It must be set before loading; a load first loads the parent portal and the request
   * required callback is called after the parent has finished loading.
   *
   * @param portal the portal to set
   */
  public void setParentPortal(CorePortal portal) {
    mParentCorePortal = portal;
  }

  @Override
  public void doLoad(boolean retry) {
    notifyStatusChanged();
    // The listener is added before the parent load starts. If the parent is already loaded or
    // failed, its load() notifies done at once, and this listener receives that notification.
    mParentCorePortal.addDoneListener(mParentPortalDoneLoadingListener);

    // set before the parent portal load is started
    mIsParentCorePortalLoadPending.set(true);

    // A retry is passed on to the parent so that a parent which failed to load is reset and tried
    // again.
    if (retry)
      mParentCorePortal.retryLoad();
    else
      mParentCorePortal.load();
  }
}
