// Stand-in for the ArcGIS Runtime SDK class OAuthConfiguration: the OAuth 2.0 client (client id, redirect URI)
// registered for a portal with AuthenticationManager.addOAuthConfiguration.
package com.esri.arcgisruntime.security;

public class OAuthConfiguration {
  private final String portalUrl, clientId, redirectUri;
  private String culture;
  /** Minutes the refresh token is to last. */
  private int expiration = 20160;

  public OAuthConfiguration(String portalUrl, String clientId, String redirectUri) {
    this.portalUrl = portalUrl;
    this.clientId = clientId;
    this.redirectUri = redirectUri;
  }

  public String getPortalUrl() { return portalUrl; }

  public String getClientId() { return clientId; }

  public String getRedirectUri() { return redirectUri; }

  public String getCulture() { return culture; }

  public void setCulture(String culture) { this.culture = culture; }

  public int getExpiration() { return expiration; }

  public void setExpiration(int expiration) { this.expiration = expiration; }
}
