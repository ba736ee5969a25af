/*
 * Request handed to the request-required listener, through which the loading code registers one
 * cancel callback that onCancelRequest runs if it is set.
 */
package com.esri.arcgisruntime.internal.mapping.loadable;

import com.esri.arcgisruntime.internal.jni.CancelRequestListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

public class LoadRequest extends CoreRequest {
  public volatile CancelRequestListener mCancelRequestCallbackListener;

  @Override
  public void setCancelRequestCallbackListener(CancelRequestListener cancelRequestCallbackListener) {
    mCancelRequestCallbackListener = cancelRequestCallbackListener;
  }

  @Override
  public void removeCancelRequestCallbackListener() {
    mCancelRequestCallbackListener = null;
  }

  @Override
  public void onCancelRequest() {
    // Copied to a local so that a concurrent removeCancelRequestCallbackListener cannot null the
    // field between the check and the call.
    CancelRequestListener cancelRequestCallbackListener = mCancelRequestCallbackListener;
    if (cancelRequestCallbackListener != null) {
      cancelRequestCallbackListener.cancel();
    }
  }
}
