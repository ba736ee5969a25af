package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.internal.convert3.StringUtils;

/**
 * Encapsulates a ServerInfo.json object.
 */
public final class ServerInfo {
  public String mFullVersion;
  public String mCurrentVersion;
  public TokenAuthInfo mAuthInfo;
  public String mOwningSystemUrl;
  public String mSoapUrl;
  public String mSecureSoapUrl;

  public String getFullVersion() {
    return mFullVersion;
  }

  public String getOwningSystemUrl() {
    return mOwningSystemUrl;
  }

  public TokenAuthInfo getAuthInfo() {
    return mAuthInfo;
  }

  /**
   * Returns whether a service outside of this 'system' requires authentication.
   *
   * @param isFederated whether the server is federated with this server
   * @return whether the server has to explicitly authenticate
   */
  public boolean isAuthRequired(boolean isFederated) {
    // Authentication is needed only when the server is not federated and names a non-empty owning
    // system URL. A federated server never needs it, whatever its owning URL.
    return !isFederated && StringUtils.isNotEmpty(mOwningSystemUrl);
  }

  /**
   * Represents an AuthInfo object; part of the ServerInfo json
   */
  public static final class TokenAuthInfo {
    /**
     * Holds the AuthInfo fields as they were read from the ServerInfo json.
     */
    public String mTokenServicesUrl;
    public boolean mIsTokenBasedSecurity;
    public int mShortLivedTokenValidity;

    public String getTokenServicesUrl() {
      return mTokenServicesUrl;
    }

  }
}
