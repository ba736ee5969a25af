// Stand-in for the ArcGIS Runtime SDK interface CredentialPersistence: a store of the credential cache's entries.
package com.esri.arcgisruntime.security;

public interface CredentialPersistence {
  void add(CredentialCacheEntry entry);

  void update(CredentialCacheEntry entry);

  void remove(String serverContext);

  void clear();

  Iterable<CredentialCacheEntry> getCredentials();
}
