// Stand-in for the ArcGIS Runtime SDK class SelfSignedResponse: whether to trust an untrusted server certificate,
// and whether to keep that answer for the session.
package com.esri.arcgisruntime.security;

public final class SelfSignedResponse {
  private final boolean mTrusted, mCacheEnabled;

  public SelfSignedResponse(boolean trusted, boolean cacheEnabled) {
    mTrusted = trusted;
    mCacheEnabled = cacheEnabled;
  }

  public boolean isTrusted() { return mTrusted; }

  public boolean isCacheEnabled() { return mCacheEnabled; }
}
