/*
 * Holds a fixed CredentialChangedListener for its whole lifetime; each subclass decides in
 * onCredentialChanged how, and on which thread, each credential change event reaches that
 * listener.
 */
package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

public abstract class CredentialListenerBase {

  public final CredentialChangedListener listener;

  public CredentialListenerBase(CredentialChangedListener listener) {
    this.listener = listener;
  }

  public CredentialChangedListener getListener() {
    return listener;
  }

  public abstract void onCredentialChanged(final CredentialChangedEvent e);
}
