package com.esri.arcgisruntime.internal.rest.request;

import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches an {@link InputStream} for a given endpoint.
 * <p>
 * Submits a request and returns a stream.
 */
public final class StreamRequest extends RemoteRequest {

  // Forces a POST request if set to true.
  public final boolean mForcePost;
  // Query parameters of the request
  public final Map<String, String> mParams;

  // The response listener
  public final ResponseListener mResponseListener;

  /**
   * Constructor.
   *
   * @param resource The {@link RemoteResource} to make the request with.
   * @param url The URL for the request.
   * @param forcePost Forces a POST request if set to true.
   * @param params A map of key value pairs for additional query parameters, may be null if not needed.
   * @param responseListener the {@link ResponseListener}, or null if not needed
   */
  public StreamRequest(RemoteResource resource, String url, Map<String, String> params, boolean forcePost,
      ResponseListener responseListener) {
    super(resource, url);
    mParams = params;
    mForcePost = forcePost;
    mResponseListener = responseListener;
  }

  /**
   * Executes the request and returns the response as an {@link InputStream}.
   *
   * @return the {@link InputStream} stream
   * @throws IOException If there is a problem communicating with the service.
   */
  public InputStream getStream() throws IOException {
    // The listener may be null and is passed to fetchStream as given.
    return fetchStream(mResponseListener);
  }

  @Override
  public RequestBuilder createRequest() throws IOException {
    // mForcePost decides whether buildRequest is told to force a POST.
    return buildRequest(toParams(mParams), mForcePost);
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public Object getResult() throws IOException {
    // The result is the stream from getStream, typed as Object.
    return getStream();
  }

}
