// Stand-in for the ArcGIS Runtime SDK class AuthenticationManager: the process-wide challenge handler, the
// OAuth configurations by portal host, and the credential cache by server context (a URL less its scheme, up
// to "/sharing" or "/rest").
package com.esri.arcgisruntime.security;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationManager {
  private static volatile AuthenticationChallengeHandler challengeHandler;
  private static final Map<String, OAuthConfiguration> OAUTH = new ConcurrentHashMap<>();

  private AuthenticationManager() {}

  public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler handler) { challengeHandler = handler; }

  public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() { return challengeHandler; }

  public static void addOAuthConfiguration(OAuthConfiguration configuration) {
    OAUTH.put(host(configuration.getPortalUrl()), configuration);
  }

  /** The configuration for the host of url (or for url as a host name), or null. */
  public static OAuthConfiguration getOAuthConfiguration(String url) throws MalformedURLException {
    return OAUTH.get(url.contains("://") ? new URL(url).getHost() : url.replaceFirst("[:/].*", ""));
  }

  static String host(String url) {
    try {
      return new URL(url).getHost();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException("Invalid portal URL " + url, e);
    }
  }

  /** The credentials that requests were signed in with, by server context; saved and restored as JSON. */
  public static final class CredentialCache {
    private static final Map<String, Credential> ENTRIES = new LinkedHashMap<>();

    private CredentialCache() {}

    /** Replaces the entries by those of toJson()'s JSON: [{"serverContext": ..., "credential": "<JSON>"}]. */
    public static void restoreFromJson(String json) {
      if (json == null || json.isEmpty()) throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
      try {
        JSONArray a = new JSONArray(json);
        synchronized (ENTRIES) {
          ENTRIES.clear();
          for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            ENTRIES.put(o.getString("serverContext"), Credential.fromJson(o.getString("credential")));
          }
        }
      } catch (JSONException e) {
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    }

    public static String toJson() {
      JSONArray a = new JSONArray();
      synchronized (ENTRIES) {
        for (Map.Entry<String, Credential> e : ENTRIES.entrySet()) {
          try {
            a.put(new JSONObject().put("serverContext", e.getKey()).put("credential", e.getValue().toJson()));
          } catch (JSONException ex) {
            throw new IllegalStateException(ex);
          }
        }
      }
      return a.toString();
    }

    public static void clear() {
      synchronized (ENTRIES) {
        ENTRIES.clear();
      }
    }

    static Credential get(String serverContext) {
      synchronized (ENTRIES) {
        return ENTRIES.get(serverContext);
      }
    }

    static void put(String serverContext, Credential credential) {
      synchronized (ENTRIES) {
        ENTRIES.put(serverContext, credential);
      }
    }

    static void remove(String serverContext, Credential credential) {
      synchronized (ENTRIES) {
        ENTRIES.remove(serverContext, credential);
      }
    }

    /** What a CredentialCacheChangedListener is told. */
    public static final class CredentialCacheChangedEvent {}

    public interface CredentialCacheChangedListener {
      void credentialCacheChanged(CredentialCacheChangedEvent event);
    }
  }
}
