package com.esri.arcgisruntime.internal.rest.request;

import org.apache.http.Header;

/**
 * Container for HTTP response data. Provides easy access to ETag and content
 * data.
 */
public final class HttpResponse {

  // The Http headers
  public final Header[] mHeaders;
  // The Http content data
  public final byte[] mContentData;
  // The ETag value
  public String mETag;
  // The HTTP Status Code
  public final int mHttpStatusCode;

  /**
   * Constructor.
   *
   * @param headers An array of headers.
   * @param contentData The content data.
   * @param httpStatusCode the HTTP status code for the response
   */
  public HttpResponse(Header[] headers, byte[] contentData, int httpStatusCode) {
    mHeaders = headers;
    mContentData = contentData;
    mHttpStatusCode = httpStatusCode;
  }

  /**
   * Gets the ETag.
   *
   * @return ETag value if present in header otherwise an empty string.
   */
  public String getETag() {
    // The ETag is looked up on the first call and stored for later calls. Header names compare
    // ignoring case and the first match wins. No headers or no match gives an empty string.
    if (mETag == null) {
      mETag = "";
      if (mHeaders != null) {
        for (Header h : mHeaders) {
          if (h.getName().equalsIgnoreCase("ETag")) {
            mETag = h.getValue();
            break;
          }
        }
      }
    }
    return mETag;
  }

  /**
   * Gets the content data.
   *
   * @return the byte array for the data of the response
   */
  public byte[] getContentData() {
    return mContentData;
  }

}
