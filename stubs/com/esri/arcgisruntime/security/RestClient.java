// Stand-in helper (the stand-in's own, no SDK class): the HTTP of the portal, security and task stand-ins on the
// ArcGIS REST API. A request carries the token of its remote resource's credential (a credential cached for
// the server context is taken when the resource has none). A refused token (498, 499, a 403 without a
// credential, a failed generateToken) goes to the challenge handler; the credential it answers with is tried
// next and, once a request succeeds with it, cached for the server context.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestClient {
  private static final Map<String, String> TOKEN_URLS = new ConcurrentHashMap<>();

  private RestClient() {}

  private interface Send<T> {
    T send(String token) throws IOException, JSONException;
  }

  /** POSTs params (f=json added) to url for the resource and returns the JSON answer. */
  public static JSONObject json(RemoteResource resource, String url, Map<String, String> params) {
    return call(resource, url, token -> parse(http(url, form(params, token), resource)));
  }

  /** GETs url for the resource and returns the body. */
  public static byte[] bytes(RemoteResource resource, String url) {
    return call(resource, url, token -> {
      byte[] b = http(url + (token == null ? "" : (url.contains("?") ? "&" : "?") + "token=" + enc(token)), null, resource);
      if (b.length > 0 && b[0] == '{') parse(b);
      return b;
    });
  }

  /** GETs url for the resource into the file out. */
  public static void download(RemoteResource resource, String url, File out) {
    byte[] b = bytes(resource, url);
    try (OutputStream o = new FileOutputStream(out)) {
      o.write(b);
    } catch (IOException e) {
      throw ArcGISRuntimeException.wrap(e);
    }
  }

  /** POSTs params (f=json added) to url without a credential, e.g. to a token service. */
  public static JSONObject post(String url, Map<String, String> params) {
    try {
      return parse(http(url, form(params, null), null));
    } catch (IOException | JSONException e) {
      throw ArcGISRuntimeException.wrap(e);
    }
  }

  private static <T> T call(RemoteResource resource, String url, Send<T> request) {
    String context = serverContext(url);
    if (resource != null && resource.getCredential() == null) {
      Credential cached = AuthenticationManager.CredentialCache.get(context);
      if (cached != null) resource.setCredential(cached);
    }
    for (int failures = 0; ; ) {
      Credential credential = resource == null ? null : resource.getCredential();
      ArcGISRuntimeException refused;
      try {
        String token = null;
        try {
          if (credential instanceof TokenCredential) token = ((TokenCredential) credential).tokenFor(url);
        } catch (ArcGISRuntimeException e) {
          throw new Refused(e);
        }
        T t = request.send(token);
        if (credential != null) AuthenticationManager.CredentialCache.put(context, credential);
        return t;
      } catch (Refused e) {
        refused = e.error;
      } catch (ArcGISRuntimeException e) {
        int code = e.getErrorCode();
        if (resource == null || !(code == 498 || code == 499 || code == 403 && credential == null)) throw e;
        refused = e;
      } catch (Exception e) {
        throw ArcGISRuntimeException.wrap(e);
      }
      if (credential != null) {
        failures++;
        AuthenticationManager.CredentialCache.remove(context, credential);
      }
      AuthenticationChallengeHandler handler = AuthenticationManager.getAuthenticationChallengeHandler();
      if (handler == null || failures > 5) throw refused;
      AuthenticationChallengeResponse answer = handler.handleChallenge(new AuthenticationChallenge(oauth(url)
          ? AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE : AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE,
          resource, refused, failures));
      if (answer != null && answer.getParameter() instanceof IOException) throw ArcGISRuntimeException.wrap((IOException) answer.getParameter());
      if (answer == null || answer.getAction() != AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL
          || !(answer.getParameter() instanceof Credential)) throw refused;
      resource.setCredential((Credential) answer.getParameter());
    }
  }

  private static final class Refused extends RuntimeException {
    final ArcGISRuntimeException error;

    Refused(ArcGISRuntimeException error) { this.error = error; }
  }

  private static boolean oauth(String url) {
    try {
      return AuthenticationManager.getOAuthConfiguration(url) != null;
    } catch (IOException e) {
      return false;
    }
  }

  private static String form(Map<String, String> params, String token) throws IOException {
    Map<String, String> p = new LinkedHashMap<>(params);
    p.put("f", "json");
    if (token != null) p.put("token", token);
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, String> e : p.entrySet()) {
      if (e.getValue() != null) b.append(b.length() > 0 ? "&" : "").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
    }
    return b.toString();
  }

  private static String enc(String s) throws IOException {
    return URLEncoder.encode(s, "UTF-8");
  }

  /** One request: a POST of the form, or a GET when form is null. An HTTP error without a JSON body is thrown. */
  private static byte[] http(String url, String form, RemoteResource resource) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    RequestConfiguration rc = resource == null ? null : resource.getRequestConfiguration();
    if (rc != null) {
      c.setConnectTimeout(rc.getConnectionTimeout());
      c.setReadTimeout(rc.getSocketTimeout());
      for (Map.Entry<String, String> h : rc.getHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
    }
    try {
      if (form != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
          out.write(form.getBytes(StandardCharsets.UTF_8));
        }
      }
      int status = c.getResponseCode();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
        if (in != null) in.transferTo(bytes);
      }
      byte[] b = bytes.toByteArray();
      if (status >= 400 && (b.length == 0 || b[0] != '{')) {
        throw new ArcGISRuntimeException(status, ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER, "HTTP " + status + " for " + url,
            new String(b, StandardCharsets.UTF_8), null);
      }
      return b;
    } finally {
      c.disconnect();
    }
  }

  /** The JSON answer; an {"error": {code, message, details}} answer is thrown as an ArcGISRuntimeException. */
  private static JSONObject parse(byte[] body) throws JSONException {
    JSONObject o = new JSONObject(new String(body, StandardCharsets.UTF_8));
    JSONObject error = o.optJSONObject("error");
    if (error == null) return o;
    Object details = error.opt("details");
    String more = details == null ? null : details.toString().replaceAll("^\\[\"?|\"?]$", "");
    throw new ArcGISRuntimeException(error.optInt("code"), ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER,
        error.optString("message"), more == null || more.isEmpty() ? null : more,
        new com.esri.arcgisruntime.io.JsonEmbeddedException(error.optInt("code"), error.optString("message")));
  }

  /** The URL of a portal: url up to "/sharing" (or the whole url, less a trailing "/"). */
  public static String portalRoot(String url) {
    int i = url.indexOf("/sharing");
    return (i >= 0 ? url.substring(0, i) : url).replaceAll("/+$", "");
  }

  /** The server context of url: its portal root, or for a service its URL up to "/rest", less the scheme. */
  public static String serverContext(String url) {
    int i = url.indexOf("/rest/");
    String root = url.contains("/sharing") || i < 0 ? portalRoot(url) : url.substring(0, i);
    return root.replaceFirst("^[a-zA-Z]+://", "");
  }

  /** The token service of the portal or server of url: the portal's generateToken, or the one a server's
   *  /rest/info names. */
  static String tokenServiceUrl(String url) {
    int i = url.indexOf("/rest/");
    if (url.contains("/sharing") || i < 0) return portalRoot(url) + "/sharing/rest/generateToken";
    String root = url.substring(0, i);
    return TOKEN_URLS.computeIfAbsent(root, r -> {
      try {
        JSONObject info = parse(http(r + "/rest/info?f=json", null, null)).optJSONObject("authInfo");
        String t = info == null ? "" : info.optString("tokenServicesUrl");
        return t.isEmpty() ? r + "/tokens/generateToken" : t;
      } catch (IOException | JSONException | ArcGISRuntimeException e) {
        return r + "/tokens/generateToken";
      }
    });
  }

  /** The token the resource's credential signs a request to url in with (obtained when needed), or null. */
  public static String token(RemoteResource resource, String url) throws Exception {
    Credential c = resource == null ? null : resource.getCredential();
    return c instanceof TokenCredential ? ((TokenCredential) c).tokenFor(url) : null;
  }

  /** Drops the credential cached for a server context. */
  public static void forget(String serverContext) {
    AuthenticationManager.CredentialCache.remove(serverContext, AuthenticationManager.CredentialCache.get(serverContext));
  }
}
