package com.esri.arcgisruntime.internal.rest.request;

import static com.esri.arcgisruntime.internal.convert3.Preconditions.checkNotNull;

import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

/**
 * Fetches an attachment on a feature from the feature service.
 * <p>
 * Submits a request for an attachment and returns its bytes.
 */
public final class AttachmentRequest extends RemoteRequest<byte[]> {

  // Core request attachment
  public final CoreRequestAttachment mCoreRequestAttachment;
  // Query parameters of the request
  public final Map<String, String> mParams;

  /**
   * Constructor.
   *
   * @param resource The {@link RemoteResource} to make the request with.
   * @param url The URL of the feature service.
   * @param params a map of key value pairs for additional query parameters,
   * may be null if not needed.
   * @param coreRequestAttachment the core request attachment
   */
  public AttachmentRequest(RemoteResource resource, String url, Map<String, String> params,
      CoreRequestAttachment coreRequestAttachment) {
    super(resource, url);
    // checkNotNull rejects a null core attachment here, so createRequest can hand it to
    // buildRequest without a null check.
    checkNotNull(coreRequestAttachment, "coreRequestAttachment");
    mCoreRequestAttachment = coreRequestAttachment;
    mParams = params;
  }

  /**
   * Executes the request and reads the attachment into a byte array.
   *
   * @return the bytes of the attachment
   * @throws IOException If there is a problem communicating with the service.
   */
  public byte[] readBytes() throws IOException {
    return fetchBytes();
  }

  @Override
  public RequestBuilder createRequest() throws IOException {
    // The core attachment is passed where the other request types pass a POST flag. mParams may be
    // null and goes through toParams first.
    return buildRequest(toParams(mParams), mCoreRequestAttachment);
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public Object getResult() throws IOException {
    // The result is the attachment bytes from readBytes, typed as Object.
    return readBytes();
  }

}
