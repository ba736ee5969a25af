// Stand-in for the ArcGIS Runtime SDK internal class PendingRequest: keeps a request of the native core in its
// owner's list while the future that serves it runs.
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import java.util.List;

public class PendingRequest {
  private final CoreRequest mRequest;
  private final ListenableFuture<?> mFuture;
  private final List<PendingRequest> mPending;

  public PendingRequest(CoreRequest request, ListenableFuture<?> future, List<PendingRequest> pending) {
    mRequest = request;
    mFuture = future;
    mPending = pending;
  }

  public void start() {
    synchronized (mPending) { mPending.add(this); }
    mFuture.addDoneListener(() -> { synchronized (mPending) { mPending.remove(this); } });
  }
}
