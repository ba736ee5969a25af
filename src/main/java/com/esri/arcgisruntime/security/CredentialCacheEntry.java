/*
 * Immutable pair of a server context string and a Credential. It is the unit that the credential
 * persistence store adds and returns.
 */
package com.esri.arcgisruntime.security;

import java.util.Objects;

/** {@internal} */
public final class CredentialCacheEntry {

  public final String mServerContext;
  public final Credential mCredential;

  public CredentialCacheEntry(String serverContext,Credential credential) {
    mServerContext = serverContext;
    mCredential = credential;

  }

  public String getServerContext() {
    return mServerContext;
  }

  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    CredentialCacheEntry that = (CredentialCacheEntry)object;
    // Objects.equals lets either field be null. hashCode hashes the same two fields, so equal
    // entries hash alike.
    return Objects.equals(mServerContext,that.mServerContext) && Objects
        .equals(mCredential,that.mCredential);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mServerContext,mCredential);
  }
}
