// Stand-in for the ArcGIS Runtime SDK class SelfSignedCertificateException: a server's certificate chain ends in
// a certificate that no trusted authority signed.
package com.esri.arcgisruntime.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class SelfSignedCertificateException extends CertificateException {
  private final X509Certificate mCertificate;

  public SelfSignedCertificateException(String message, CertificateException cause, X509Certificate certificate) {
    super(message, cause);
    mCertificate = certificate;
  }

  public X509Certificate getCertificate() { return mCertificate; }
}
