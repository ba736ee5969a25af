package com.esri.arcgisruntime.internal.rest.request;

import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

/**
 * Submits a REST request to the given URL and returns the response.
 */
public final class ResponseRequest extends RemoteRequest {

  // The query parameters for the request (may be null)
  public final Map<String, String> mParams;

  /**
   * Constructor.
   *
   * @param resource The {@link RemoteResource} to make the request with.
   * @param url the URL for the request
   * @param params a map of key value pairs for additional query parameters, may be null if not needed
   */
  public ResponseRequest(RemoteResource resource, String url, Map<String, String> params) {
    super(resource, url);
    mParams = params;
  }

  /**
   * Executes the request and returns the response.
   *
   * @return the {@link HttpResponse} object
   * @throws IOException If there is a problem communicating with the service.
   */
  public HttpResponse getResponse() throws IOException {
    return fetchResponse();
  }

  @Override
  public RequestBuilder createRequest() throws IOException {
    // Always passes false for the POST flag. StreamRequest and FutureRequest let the caller force
    // a POST instead.
    return buildRequest(toParams(mParams), false);
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public Object getResult() throws IOException {
    // The result is the HttpResponse itself, typed as Object.
    return getResponse();
  }

}
