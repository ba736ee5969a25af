/*
 * Answers a native core request given as a handle: the picture, model-symbol, unknown-layer and
 * other types get a future that fetches the request URL, which a pending request then serves,
 * while any other type or failure is answered at once with an error and the core request released.
 */
package com.esri.arcgisruntime.internal.http;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.RemoteResourceImpl;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;

import java.util.ArrayList;
import java.util.List;

public final class GlobalRequestHandler {
  /**
   * Shared by every PendingRequest started below.
   */
  public static final List<PendingRequest> sPendingRequests;

  static {
    sPendingRequests = new ArrayList<>();
  }

  public static void handleRequest(long request) {
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    ListenableFuture future = null;
    try {
      String path = coreRequest.getUrl();
      switch (coreRequest.getRequestType()) {
        case OTHER:
        case UNKNOWNLAYER:
        case MODELSYMBOL:
        case PICTUREFILLSYMBOL:
        case PICTUREMARKERSYMBOL:
          future = RequestFutureFactory.createFuture(
              coreRequest,
              new RemoteResourceImpl(path, null, null));
          break;
        default:
          // Thrown only to reach the catch below, so an unsupported type gets an error response
          // rather than a fetch.
          throw new UnsupportedOperationException("Not implemented in GlobalRequestHandler, url=" + path);
      }
    } catch (Exception e) {
      coreRequest.respond(null, "", e);
    } finally {
      // a pending request takes over the core request, otherwise it is released here
      if (future == null) {
        coreRequest.release();
      }
    }
    if (future != null) {
      new PendingRequest(coreRequest, future, sPendingRequests).start();
    }
  }
}
