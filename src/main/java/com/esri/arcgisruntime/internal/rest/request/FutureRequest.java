package com.esri.arcgisruntime.internal.rest.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.error.ErrorMapper;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

/**
 * Fetches an {@link HttpResponse} for a given endpoint.
 * <p>
 * Submits a request and returns the response.
 */
public final class FutureRequest extends RemoteRequest {

  // Forces a POST request if set to true.
  public final boolean mForcePost;
  // Query parameters of the request
  public final Map<String, String> mParams;

  /**
   * Constructor.
   *
   * @param resource The {@link RemoteResource} to make the request with.
   * @param url The URL for the request.
   * @param forcePost Forces a POST request if set to true.
   * @param params A map of key value pairs for additional query parameters, may be null if not needed.
   */
  public FutureRequest(RemoteResource resource, String url, Map<String, String> params, boolean forcePost) {
    super(resource, url);
    mParams = params;
    mForcePost = forcePost;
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
    return buildRequest(toParams(mParams), mForcePost);
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public Object getResult() throws IOException {
    return getResponse();
  }

  /**
   * Waits for the future request to complete and completes the Core request.
   * 
   * @param future HTTP response
   * @param coreRequest complete request
   */
  public static void notifyWhenDone(final ListenableFuture<HttpResponse> future, final CoreRequest coreRequest) {
    // The listener runs once the future finishes, whether it succeeded or failed. Each outcome
    // ends in sendNotModified or complete on the core request.
    future.addDoneListener(new Runnable() {

      @Override
      public void run() {
        try {
          final HttpResponse response = future.get();
          final String eTag = response.getETag();
          // Check cache
          if (!eTag.equalsIgnoreCase("")) {
            // The ETag comparison ignores case. A match on a cacheable request reports not
            // modified and returns without passing any content.
            if (coreRequest.isCacheable() && eTag.equalsIgnoreCase(coreRequest.getCachedETag())) {
              coreRequest.sendNotModified();
              return;
            } else {
              coreRequest.complete(response.getContentData(), eTag, null);
            }
          } else {
            coreRequest.complete(response.getContentData(), eTag, null);
          }
        } catch (final Exception e) {
          // Any failure, including one thrown by future.get(), completes the core request with
          // null data, an empty ETag and the mapped error.
          coreRequest.complete(null, "", ErrorMapper.map(e));
        }
      }
    });
  }

}
