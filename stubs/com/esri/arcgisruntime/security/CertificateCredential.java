// Stand-in for the ArcGIS Runtime SDK class CertificateCredential: a client certificate from the key chain (its
// alias, private key and chain) that signs in over TLS; its state is the internal ClientCertificateConfig.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.auth.ClientCertificateConfig;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateCredential extends Credential {
  private final ClientCertificateConfig mConfig;

  public CertificateCredential(String alias, PrivateKey privateKey, X509Certificate[] chain) {
    mConfig = new ClientCertificateConfig(alias, privateKey, chain, null, null);
  }

  public String getAlias() { return mConfig.getAlias(); }

  public PrivateKey getPrivateKey() { return (PrivateKey) mConfig.getKey(); }

  public ClientCertificateConfig getInternal() { return mConfig; }

  @Override public Credential copy() {
    java.security.cert.Certificate[] c = mConfig.getCertificateChain();
    return new CertificateCredential(getAlias(), getPrivateKey(),
        c == null ? null : java.util.Arrays.copyOf(c, c.length, X509Certificate[].class));
  }

  /** Only the alias is written: the key stays in the key chain. */
  @Override public String toJson() {
    try {
      return new JSONObject().put("type", "CertificateCredential").put("alias", getAlias()).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
