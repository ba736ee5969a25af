/*
 * Holds a resource URL with a credential and request configuration behind the RemoteResource
 * getters and setters; the URL is fixed at construction, while the other two can be replaced
 * afterwards.
 */
package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

public class RemoteResourceImpl implements RemoteResource {

  public final String mUrl;

  public Credential mCredential;

  public RequestConfiguration mRequestConfiguration;

  /**
   * Credential and configuration may be null, as GlobalRequestHandler passes null for both.
   */
  public RemoteResourceImpl(String url, Credential credential, RequestConfiguration requestConfiguration) {
    mUrl = url;
    mCredential = credential;
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public String getUri() {
    return mUrl;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
