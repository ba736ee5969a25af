// Stand-in for the ArcGIS Runtime SDK class UserCredential: a user name and password, exchanged for a token
// at the generateToken of the portal or server a request goes to.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.auth.TokenInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches one token per token service URL and posts the user name and password for a new one when
 * none is held or it expires within a minute.
 */
public class UserCredential extends TokenCredential {
  private final String password;
  /** Tokens by token service URL. */
  private final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();
  private volatile TokenInfo last;

  public UserCredential(String username, String password) {
    mUsername = username;
    this.password = password;
  }

  public String getPassword() { return password; }

  @Override public TokenInfo getToken() { return last; }

  @Override String tokenFor(String url) throws Exception {
    String tokenUrl = RestClient.tokenServiceUrl(url);
    TokenInfo t = tokens.get(tokenUrl);
    if (t == null || t.mExpires < System.currentTimeMillis() + 60000) {
      Map<String, String> p = new HashMap<>();
      p.put("username", mUsername);
      p.put("password", password);
      p.put("client", "requestip");
      p.put("expiration", "60");
      JSONObject o = RestClient.post(tokenUrl, p);
      t = new TokenInfo(o.getString("token"), o.optLong("expires", System.currentTimeMillis() + 3600000), o.optBoolean("ssl"));
      tokens.put(tokenUrl, t);
    }
    last = t;
    return t.getToken();
  }

  @Override public Credential copy() { return new UserCredential(mUsername, password); }

  @Override public String toJson() {
    try {
      return new JSONObject().put("type", "UserCredential").put("username", mUsername).put("password", password).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
