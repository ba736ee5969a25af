// Stand-in for the ArcGIS Runtime SDK class AuthenticationChallenge: a request of a remote resource that the
// server refused for want of a (valid) credential, handed to the AuthenticationChallengeHandler.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.io.RemoteResource;

public final class AuthenticationChallenge {
  public enum Type { USER_CREDENTIAL_CHALLENGE, OAUTH_CREDENTIAL_CHALLENGE, CERTIFICATE_CHALLENGE, SELF_SIGNED_CHALLENGE, UNKNOWN }

  private final Type type;
  private final RemoteResource remoteResource;
  private final ArcGISRuntimeException exception;
  private final int failureCount;

  AuthenticationChallenge(Type type, RemoteResource remoteResource, ArcGISRuntimeException exception, int failureCount) {
    this.type = type;
    this.remoteResource = remoteResource;
    this.exception = exception;
    this.failureCount = failureCount;
  }

  public Type getType() { return type; }

  public RemoteResource getRemoteResource() { return remoteResource; }

  public ArcGISRuntimeException getException() { return exception; }

  /** How many credentials were refused for this request so far (0 when none was offered). */
  public int getFailureCount() { return failureCount; }

  /** Federated servers are not told apart here: a resource is its own owning system. */
  public boolean isRemoteResourceFederated() { return false; }

  public String getRemoteResourceOwningSystemUrl() { return remoteResource.getUri(); }
}
