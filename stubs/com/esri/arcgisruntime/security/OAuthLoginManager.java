// Stand-in for the ArcGIS Runtime SDK class OAuthLoginManager: the OAuth 2.0 sign-in at a portal with a client
// id. The SDK's browser sign-in page is not rebuilt: a user name and password are signed in at the portal's
// oauth2 endpoints (see OAuthTokenCredential.signIn).
package com.esri.arcgisruntime.security;

public class OAuthLoginManager {
  private final String mPortalUrl, mClientId, mRedirectUri;
  private final int mExpiration;
  private String mCulture;

  /** portal: the portal's URL, or its host name (reached over https). */
  public OAuthLoginManager(String portal, String clientId, String redirectUri, int expiration) {
    mPortalUrl = portal.contains("://") ? portal : "https://" + portal;
    mClientId = clientId;
    mRedirectUri = redirectUri;
    mExpiration = expiration;
  }

  public void setCulture(String culture) { mCulture = culture; }

  /** Signs the user in (blocking). */
  public OAuthTokenCredential fetchOAuthTokenCredential(String username, String password) throws Exception {
    OAuthConfiguration c = new OAuthConfiguration(mPortalUrl, mClientId, mRedirectUri);
    c.setCulture(mCulture);
    c.setExpiration(mExpiration);
    return OAuthTokenCredential.signIn(c, username, password);
  }
}
