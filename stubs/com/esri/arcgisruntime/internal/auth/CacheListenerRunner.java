// Stand-in for the ArcGIS Runtime SDK internal class CacheListenerRunner: holds a credential cache listener.
package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.security.AuthenticationManager;

public abstract class CacheListenerRunner {
  public abstract AuthenticationManager.CredentialCache.CredentialCacheChangedListener getListener();
}
