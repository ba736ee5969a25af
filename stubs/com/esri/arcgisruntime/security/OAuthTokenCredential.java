// Stand-in for the ArcGIS Runtime SDK class OAuthTokenCredential: an OAuth 2.0 access token of a portal user,
// got through the portal's oauth2/authorize and oauth2/token and refreshed there with its refresh token.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.auth.TokenInfo;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK gets this credential from a browser sign-in. Here signIn posts the user name and
 * password to the portal itself.
 */
public class OAuthTokenCredential extends TokenCredential {
  private final String portalUrl, clientId;
  private volatile String accessToken, refreshToken;
  private volatile long expires;

  OAuthTokenCredential(String portalUrl, String clientId, String username, String accessToken, String refreshToken,
      long expires) {
    this.portalUrl = portalUrl;
    this.clientId = clientId;
    mUsername = username;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expires = expires;
  }

  /** Signs in at the portal's OAuth endpoints with a user name and password (the sign-in page's job). */
  static OAuthTokenCredential signIn(OAuthConfiguration c, String username, String password) throws Exception {
    String base = RestClient.portalRoot(c.getPortalUrl()) + "/sharing/rest/oauth2/";
    Map<String, String> p = new HashMap<>();
    p.put("client_id", c.getClientId());
    p.put("response_type", "code");
    // The configuration's redirect URI and culture are not sent, unlike in the SDK. Both requests
    // use this fixed out-of-band URI instead.
    p.put("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
    p.put("username", username);
    p.put("password", password);
    String code = RestClient.post(base + "authorize", p).getString("code");
    p.clear();
    p.put("client_id", c.getClientId());
    p.put("grant_type", "authorization_code");
    p.put("code", code);
    p.put("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
    p.put("expiration", String.valueOf(c.getExpiration()));
    JSONObject o = RestClient.post(base + "token", p);
    return new OAuthTokenCredential(c.getPortalUrl(), c.getClientId(), o.optString("username", username),
        o.getString("access_token"), o.optString("refresh_token", null), System.currentTimeMillis() + o.getLong("expires_in") * 1000);
  }

  public String getAccessToken() { return accessToken; }

  public String getRefreshToken() { return refreshToken; }

  public Calendar getExpiration() {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(expires);
    return c;
  }

  @Override public TokenInfo getToken() { return new TokenInfo(accessToken, expires, false); }

  @Override synchronized String tokenFor(String url) throws Exception {
    if (expires < System.currentTimeMillis() + 60000 && refreshToken != null) {
      Map<String, String> p = new HashMap<>();
      p.put("client_id", clientId);
      p.put("grant_type", "refresh_token");
      p.put("refresh_token", refreshToken);
      JSONObject o = RestClient.post(RestClient.portalRoot(portalUrl) + "/sharing/rest/oauth2/token", p);
      accessToken = o.getString("access_token");
      expires = System.currentTimeMillis() + o.getLong("expires_in") * 1000;
    }
    return accessToken;
  }

  /** Revokes the refresh token (else the access token) at the portal. */
  public void revokeToken() {
    Map<String, String> p = new HashMap<>();
    p.put("client_id", clientId);
    p.put("token", refreshToken != null ? refreshToken : accessToken);
    RestClient.post(RestClient.portalRoot(portalUrl) + "/sharing/rest/oauth2/revokeToken", p);
  }

  @Override public Credential copy() {
    return new OAuthTokenCredential(portalUrl, clientId, mUsername, accessToken, refreshToken, expires);
  }

  @Override public String toJson() {
    try {
      return new JSONObject().put("type", "OAuthTokenCredential").put("portalUrl", portalUrl).put("clientId", clientId)
          .put("username", mUsername).put("accessToken", accessToken).put("refreshToken", refreshToken)
          .put("expires", expires).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  static OAuthTokenCredential fromJson(JSONObject o) throws JSONException {
    return new OAuthTokenCredential(o.getString("portalUrl"), o.getString("clientId"), o.optString("username", null),
        o.getString("accessToken"), o.optString("refreshToken", null), o.getLong("expires"));
  }
}
