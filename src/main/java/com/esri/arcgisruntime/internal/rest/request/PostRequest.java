package com.esri.arcgisruntime.internal.rest.request;

import org.apache.http.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

/**
 * Performs REST POST calls to the web service and gets the results back in bytes.
 */
public class PostRequest extends RemoteRequest<byte[]> {

  /** The header variable for Content-Type */
  public static final String HEADER_CONTENT_TYPE = "Content-Type";

  public final byte[] mRequestBody;
  public final String mContentTypeHeader;

  /**
   * Constructor.
   *
   * @param resource The {@link RemoteResource} to make the request with.
   * @param url the URL to do the POST to
   * @param requestBody the body of the POST to send to the server
   * @param contentTypeHeader the request's content type header
   */
  public PostRequest(RemoteResource resource, String url, byte[] requestBody, String contentTypeHeader) {
    super(resource, url);
    mRequestBody = requestBody;
    mContentTypeHeader = contentTypeHeader;
  }

  /**
   * Executes the request and returns results as bytes.
   *
   * @return the bytes of the response
   * @throws IOException If there is a problem communicating with the service.
   */
  public byte[] readBytes() throws IOException {
    return fetchBytes();
  }

  @Override
  public RequestBuilder createRequest() throws IOException {
    // A token is looked up only when the resource has a credential. Otherwise token stays null and
    // no authorization header is added.
    final String token = mResource.getCredential() != null ? getToken() : null;
    final String url = getUrl();
    // The request goes to the encoded URL. The secure-URL check below uses the unencoded one.
    RequestBuilder request = RequestBuilder
        .newRequest(AuthenticationStateStore.encodeUrl(url), new ByteArrayEntity(mRequestBody));
    request.addHeader(HEADER_CONTENT_TYPE, mContentTypeHeader);
    // The token is sent only when isAuthenticated also holds. It goes as a Bearer value in the
    // X-Esri-Authorization header.
    if (token != null && isAuthenticated()) {
      // Send the token as a bearer authorization header
      request.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
    }
    // Add referer header if the URL is not secured
    if (!AuthenticationStateStore.isSecureUrl(url)) {
      request.addHeader("referer", AuthenticationStateStore
          .buildReferer(mResource.getCredential(), getRequestConfiguration()));
    }

    // The request configuration used for the referer is also applied to the builder.
    return request.setRequestConfig(getRequestConfiguration());
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public Object getResult() throws IOException {
    return readBytes();
  }

}
