// Stand-in for the ArcGIS Runtime SDK internal class ClientCertificateConfig: a client certificate (alias,
// private key and chain, or a PKCS12 key store file and its password) and whether it is loaded into
// HttpClientManager's client store.
package com.esri.arcgisruntime.internal.auth;

import java.io.File;
import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public final class ClientCertificateConfig {
  private String mAlias;
  private Key mKey;
  private Certificate[] mCertificateChain;
  private final File mKeyStorePath;
  private final String mKeyStorePassword;
  private boolean mLoaded, mDisabled, mStored, mLoadedFromKeyChain;

  public ClientCertificateConfig(String alias, PrivateKey key, Certificate[] chain, File keyStorePath, String keyStorePassword) {
    mAlias = alias;
    mKey = key;
    mCertificateChain = chain;
    mKeyStorePath = keyStorePath;
    mKeyStorePassword = keyStorePassword;
  }

  public String getAlias() { return mAlias; }

  public void setAlias(String alias) { mAlias = alias; }

  public Key getKey() { return mKey; }

  public void setKey(PrivateKey key) { mKey = key; }

  public void setPrivateKey(PrivateKey key) { setKey(key); }

  public Certificate[] getCertificateChain() { return mCertificateChain; }

  public void setCertificateChain(Certificate[] chain) { mCertificateChain = chain; }

  public File getKeyStorePath() { return mKeyStorePath; }

  public String getKeyStorePassword() { return mKeyStorePassword; }

  public boolean isLoaded() { return mLoaded; }

  public void setLoaded(boolean loaded) { mLoaded = loaded; }

  public boolean isDisabled() { return mDisabled; }

  public boolean isStored() { return mStored; }

  public void setStored(boolean stored) { mStored = stored; }

  public boolean isLoadedFromKeyChain() { return mLoadedFromKeyChain; }

  public void setLoadedFromKeyChain(boolean loadedFromKeyChain) { mLoadedFromKeyChain = loadedFromKeyChain; }
}
