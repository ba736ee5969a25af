/*
 * Holds a cancel listener and calls it when the request is canceled. If no listener has been set,
 * a cancel does nothing.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.jni.CancelRequestListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * Core request that forwards cancellation to its cancel request listener.
 */
public final class PendingCoreRequest extends CoreRequest {

  @Override
  public void setCancelRequestCallbackListener(CancelRequestListener listener) {
    mCancelRequestCallbackListener = listener;
  }

  public volatile CancelRequestListener mCancelRequestCallbackListener;

  @Override
  public void onCancelRequest() {
    // Read once into a local, so a concurrent setCancelRequestCallbackListener cannot null it
    // between the check and the call.
    CancelRequestListener listener = mCancelRequestCallbackListener;
    if (listener != null)
      listener.onCancel();
  }
}
