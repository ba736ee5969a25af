// Stand-in for the ArcGIS Runtime SDK internal class RemoteRequest: a REST request of a remote resource (a
// portal, a service), sent through HttpClientManager. The token of the resource's credential goes as a
// "token" parameter, or as an X-Esri-Authorization header on https; an {"error": ...} answer or an HTTP error
// is thrown as an IOException. Subclasses give the URL and build the request.
package com.esri.arcgisruntime.internal.rest.request;

import com.esri.arcgisruntime.internal.http.HttpClientManager;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.RestClient;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteRequest<T> {
  protected final RemoteResource mRemoteResource;
  protected final RemoteResource mResource;
  /** The request's URL; the resource's when none is given. */
  protected final String mUrl;
  /** The portal's (or server's) root: the resource's URL up to "/sharing". */
  protected final String mBaseUrl;

  protected RemoteRequest(RemoteResource resource, String url) {
    mRemoteResource = mResource = resource;
    String uri = resource == null ? url : resource.getUri();
    mUrl = url != null ? url : uri;
    mBaseUrl = uri == null ? null : RestClient.portalRoot(uri);
  }

  public abstract String getUrl();

  /** The request to send; by default buildRequest(). */
  public RequestBuilder createRequest() throws IOException { return buildRequest(); }

  public RequestBuilder buildRequest() throws IOException { return createBuilder(newParams(), false); }

  /** The parameters every request has: f=json. */
  public List<NameValuePair> newParams() {
    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("f", "json"));
    return params;
  }

  public List<NameValuePair> toParams(Map<String, String> params) {
    List<NameValuePair> list = new ArrayList<>();
    if (params != null) for (Map.Entry<String, String> e : params.entrySet()) list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
    return list;
  }

  public RequestBuilder createBuilder(List<NameValuePair> params, boolean forcePost) throws IOException {
    return buildRequest(params, forcePost);
  }

  /** A GET with the parameters in the query, or a form POST when forced or the URL would pass 2000 characters. */
  public RequestBuilder buildRequest(List<NameValuePair> params, boolean forcePost) throws IOException {
    String url = getUrl();
    String token = getToken();
    List<NameValuePair> p = new ArrayList<>(params);
    if (token != null && !isTokenInHeader()) p.add(new BasicNameValuePair("token", token));
    String query = URLEncodedUtils.format(p, StandardCharsets.UTF_8);
    RequestBuilder builder;
    if (forcePost || url.length() + query.length() > 2000) {
      builder = RequestBuilder.newPost(url).setFormParams(p, StandardCharsets.UTF_8);
    } else {
      builder = RequestBuilder.newGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
    }
    return finish(builder, url, token);
  }

  /** A multipart POST of the parameters and the attachment. */
  public RequestBuilder buildRequest(List<NameValuePair> params, CoreRequestAttachment attachment) throws IOException {
    String url = getUrl();
    String token = getToken();
    List<NameValuePair> p = new ArrayList<>(params);
    if (token != null && !isTokenInHeader()) p.add(new BasicNameValuePair("token", token));
    MultipartEntity entity = new MultipartEntity(p);
    entity.addFilePart(attachment.getName(), attachment.getContentType(), attachment.getFileName(), attachment.getData());
    return finish(RequestBuilder.newRequest(url, entity), url, token);
  }

  private RequestBuilder finish(RequestBuilder builder, String url, String token) {
    if (token != null && isTokenInHeader()) builder.addHeader("X-Esri-Authorization", "Bearer " + token);
    if (!AuthenticationStateStore.shouldOmitReferer(url)) {
      builder.addHeader("referer", AuthenticationStateStore.getReferer(mResource == null ? null : mResource.getCredential(),
          getRequestConfiguration()));
    }
    return builder.setRequestConfig(getRequestConfiguration());
  }

  public RequestConfiguration getRequestConfiguration() { return mResource == null ? null : mResource.getRequestConfiguration(); }

  /** Whether the resource has a credential to sign in with. */
  public boolean isAuthenticated() { return mResource != null && mResource.getCredential() != null; }

  /** Tokens travel in a header only over https. */
  public boolean isTokenInHeader() { return AuthenticationStateStore.isSecureUrl(getUrl()); }

  /** The token of the resource's credential for this request's URL (obtained when needed), or null. */
  public String getToken() throws IOException {
    try {
      return RestClient.token(mResource, getUrl());
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e.getMessage(), e);
    }
  }

  /** Sends the request; an HTTP status of 400 or more is thrown. */
  public HttpResponse fetchResponse() throws IOException {
    org.apache.http.HttpResponse r = HttpClientManager.execute(createRequest());
    byte[] body = r.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(r.getEntity());
    int status = r.getStatusLine().getStatusCode();
    if (status >= 400) throw new IOException("HTTP " + status + " for " + getUrl());
    return new HttpResponse(r.getAllHeaders(), body, status);
  }

  public byte[] fetchBytes() throws IOException { return fetchResponse().getContentData(); }

  public InputStream fetchStream(ResponseListener listener) throws IOException {
    HttpResponse r = fetchResponse();
    if (listener != null) listener.onResponse(r);
    return new ByteArrayInputStream(r.getContentData());
  }

  /**
   * The answer's text; a JSON {"error": {...}} answer is thrown. Generic only because FutureRequest and
   * ResponseRequest give the same name to their HttpResponse: the callers here take it as a String.
   */
  @SuppressWarnings("unchecked")
  public <R> R getResponse() throws IOException {
    String s = new String(fetchBytes(), StandardCharsets.UTF_8);
    if (s.startsWith("{")) {
      try {
        JSONObject error = new JSONObject(s).optJSONObject("error");
        if (error != null) throw new IOException(error.optString("message", "Request failed") + " (" + error.optInt("code") + ")");
      } catch (JSONException ignored) {
        // not JSON after all: the text is the answer
      }
    }
    return (R) s;
  }

  /** The answer parsed; by default the request is only checked for errors. */
  public T parse() throws IOException {
    this.<String>getResponse();
    return null;
  }

  public T execute() throws IOException { return parse(); }

  public Object getResult() throws IOException { return execute(); }
}
