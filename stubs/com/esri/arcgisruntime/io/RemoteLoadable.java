// Stand-in helper (the stand-in's own, no SDK class): a Loadable remote resource of the portal and task
// stand-ins, with its URL, credential and request configuration. Loading runs in process (AbstractLoadable).
package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.loadable.AbstractLoadable;
import com.esri.arcgisruntime.security.Credential;

public abstract class RemoteLoadable extends AbstractLoadable implements RemoteResource {
  protected final String url;
  private volatile Credential credential;
  private volatile RequestConfiguration requestConfiguration;

  protected RemoteLoadable(String url) { this.url = url; }

  @Override public String getUri() { return url; }

  @Override public Credential getCredential() { return credential; }

  @Override public void setCredential(Credential credential) { this.credential = credential; }

  @Override public RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

  @Override public void setRequestConfiguration(RequestConfiguration c) { requestConfiguration = c; }
}
