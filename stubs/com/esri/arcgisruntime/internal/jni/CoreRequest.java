// Stand-in for the ArcGIS Runtime SDK internal class CoreRequest: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreRequest {
  protected long handle;

  public CoreRequest() {}

  public CoreRequest(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreRequest fromHandle(long handle) { return handle == 0 ? null : new CoreRequest(handle); }

  public static CoreRequest createFromHandle(long handle) { return fromHandle(handle); }

  /** Lets go of the native object at once instead of at finalization. */
  public void release() { handle = 0; }

  public void dispose() { release(); }

  public void close() { release(); }

  // The request as the native core states it; absent here, so a plain request has no URL and answers go nowhere.
  public String getUrl() { return null; }

  public String getUri() { return getUrl(); }

  public CoreRequestType getRequestType() { return CoreRequestType.OTHER; }

  public boolean isCacheable() { return false; }

  public String getCachedETag() { return ""; }

  public void complete(byte[] data, String eTag, Throwable error) {}

  public void respond(byte[] data, String eTag, Throwable error) { complete(data, eTag, error); }

  public void setResponse(byte[] data, String eTag, Throwable error) { complete(data, eTag, error); }

  public void sendNotModified() {}

  public void cancel() { onCancelRequest(); }

  public void setCancelRequestCallbackListener(CancelRequestListener listener) {}

  public void removeCancelRequestCallbackListener() {}

  public void onCancelRequest() {}

  public void setError(byte[] data, String eTag, Throwable error) { complete(data, eTag, error); }
}
