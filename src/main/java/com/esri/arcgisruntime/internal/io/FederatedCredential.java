package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.internal.util.ArgumentChecker;
import com.esri.arcgisruntime.security.Credential;

/**
 * Wraps the credential of the server that acts as identity provider. Requests for the federated
 * server present that credential.
 */
public final class FederatedCredential extends Credential {

  public final Credential mFederatingCredential;
  public final String mFederatingUrl;

  /**
   * @param federatingUrl URL is the server's hostname + / + instance + "/sharing/generateToken"
   * @param federatingCredential credential uses this credential to provide access to the server acting as the identity
   * provider
   */
  public FederatedCredential(String federatingUrl, Credential federatingCredential) {
    ArgumentChecker.checkArgument(federatingUrl, "federatingUrl");
    ArgumentChecker.checkArgument(federatingCredential, "federatingCredential");
    mFederatingUrl = federatingUrl;
    mFederatingCredential = federatingCredential;
    // The username is taken from the federating credential, so both credentials report the same
    // user.
    mUsername = federatingCredential.getUsername();
  }

  public Credential getFederatingCredential() {
    return mFederatingCredential;
  }

  public String getFederatingUrl() {
    return mFederatingUrl;
  }

  public FederatedCredential copyFederated() {
    // Copies the inner credential through its own copy(); the URL string is reused as is.
    return new FederatedCredential(mFederatingUrl, mFederatingCredential.copy());
  }

  @Override
  public Credential copy() {
    // Delegates so that both copy paths build the same kind of object.
    return copyFederated();
  }

  @Override
  public String toJson() {
    // serialized as the credential of the federating server
    return mFederatingCredential.toJson();
  }
}
