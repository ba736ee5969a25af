// Stand-in for the ArcGIS Runtime SDK internal class CacheListenerRunnerImpl: a CacheListenerRunner of one listener.
package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.security.AuthenticationManager;

public final class CacheListenerRunnerImpl extends CacheListenerRunner {
  private final AuthenticationManager.CredentialCache.CredentialCacheChangedListener mListener;

  public CacheListenerRunnerImpl(AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
    mListener = listener;
  }

  @Override public AuthenticationManager.CredentialCache.CredentialCacheChangedListener getListener() { return mListener; }
}
