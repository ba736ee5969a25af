// Stand-in for the ArcGIS Runtime SDK internal class AuthenticationStateStore: URL helpers of the requests
// (encoding, host, referer, https) and the authentication state kept per server context, which here is the
// stand-in's credential cache (security.AuthenticationManager.CredentialCache).
package com.esri.arcgisruntime.internal.rest.request;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.RestClient;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public final class AuthenticationStateStore {
  private AuthenticationStateStore() {}

  /** Percent-encodes what a URI may not hold (spaces, non-ASCII ...); '%' and the reserved characters stay. */
  public static String encodeUrl(String url) {
    StringBuilder b = new StringBuilder();
    for (byte c : url.getBytes(StandardCharsets.UTF_8)) {
      if (c > 32 && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) b.append((char) c);
      else b.append(String.format("%%%02X", c & 0xff));
    }
    return b.toString();
  }

  public static URI parseUri(String url) {
    try {
      return new URI(encodeUrl(url));
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("Invalid URL " + url, e);
    }
  }

  /** The user name as NTLM takes it. */
  public static String encodeUsername(String username) { return username == null ? "" : username; }

  /** The host of url, or url itself when it has none (a bare host name). */
  public static String getHostName(String url) {
    try {
      String host = new URI(encodeUrl(url)).getHost();
      return host != null ? host : url;
    } catch (URISyntaxException e) {
      return url;
    }
  }

  public static boolean isSecureUrl(String url) { return url != null && url.toLowerCase(Locale.ROOT).startsWith("https:"); }

  /** Requests over https go without a referer. */
  public static boolean shouldOmitReferer(String url) { return isSecureUrl(url); }

  /** The portal (or server) root of url, to which endpoints such as "/sharing/rest/..." are added. */
  public static String buildEndpoint(String url) { return RestClient.portalRoot(url); }

  /** The Referer header of the request configuration, else the runtime's user agent. */
  public static String getReferer(Credential credential, RequestConfiguration configuration) {
    if (configuration != null && configuration.getHeaders() != null) {
      for (Map.Entry<String, String> h : configuration.getHeaders().entrySet()) {
        if (h.getKey().equalsIgnoreCase("Referer") && h.getValue() != null) return h.getValue();
      }
    }
    return ArcGISRuntimeEnvironment.getUserAgent();
  }

  public static String buildReferer(Credential credential, RequestConfiguration configuration) {
    return getReferer(credential, configuration);
  }

  /** Drops the state of one kind: the stand-in keeps token credentials only, so HTTP and certificate state is none. */
  public static void clear(AuthenticationType type) {
    if (type == AuthenticationType.TOKEN) AuthenticationManager.CredentialCache.clear();
  }

  /** Drops the state kept for a server context. */
  public static void remove(String serverContext) { RestClient.forget(serverContext); }
}
