// Stand-in for the ArcGIS Runtime SDK class MismatchedHostnameException: a server's certificate does not name
// the host it was reached at.
package com.esri.arcgisruntime.io;

import java.security.cert.X509Certificate;
import javax.net.ssl.SSLException;

public class MismatchedHostnameException extends SSLException {
  private final X509Certificate mCertificate;
  private final boolean mSelfSigned;

  public MismatchedHostnameException(String message, X509Certificate certificate, boolean selfSigned) {
    super(message);
    mCertificate = certificate;
    mSelfSigned = selfSigned;
  }

  public X509Certificate getCertificate() { return mCertificate; }

  /** Whether the certificate is also self-signed. */
  public boolean isSelfSigned() { return mSelfSigned; }
}
