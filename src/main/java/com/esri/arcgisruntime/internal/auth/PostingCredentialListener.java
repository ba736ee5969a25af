/*
 * Passes credential change events to the wrapped listener. When the object was built on the main
 * thread, events raised on other threads are posted back to it; all other events are delivered
 * synchronously on the calling thread.
 */
package com.esri.arcgisruntime.internal.auth;

import android.os.Handler;

import com.esri.arcgisruntime.internal.platform.RuntimeEnvironment;
import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

public final class PostingCredentialListener extends CredentialListenerBase {

  public Handler mHandler;

  public PostingCredentialListener(CredentialChangedListener listener) {
    super(listener);
    // A Handler is only created on the main thread, so a listener built on a background thread
    // always gets events directly on the raising thread.
    if(RuntimeEnvironment.isOnMainThread()){
      mHandler = new Handler();
    }
  }

  @Override
  public void onCredentialChanged(final CredentialChangedEvent e) {
    // Events already raised on the main thread skip posting and run immediately.
    if(mHandler != null && !RuntimeEnvironment.isOnMainThread()){
      mHandler.post(() -> notifyListener(e));
    }
    else {
      notifyListener(e);
    }
  }

  private void notifyListener(CredentialChangedEvent e) {
    getListener().credentialChanged(e);
  }

}
