// Stand-in for the ArcGIS Runtime SDK interface CredentialChangedListener.
package com.esri.arcgisruntime.security;

public interface CredentialChangedListener {
  void credentialChanged(CredentialChangedEvent event);
}
