// Stand-in for the ArcGIS Runtime SDK internal class RequestFutureFactory: runs a request that the native core
// asks for and answers it; the core is absent here, so no request can be answered.
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;

public final class RequestFutureFactory {
  private RequestFutureFactory() {}

  public static ListenableFuture<?> create(CoreRequest request, RemoteResource resource) { throw new UnsupportedOperationException("native core"); }

  public static <T> ListenableFuture<T> createFuture(CoreRequest request, RemoteResource resource) { throw new UnsupportedOperationException("native core"); }

  public static void complete(CoreRequest request, byte[] bytes, Throwable error) { throw new UnsupportedOperationException("native core"); }
}
