// Stand-in for the ArcGIS Runtime SDK interface SelfSignedCertificateListener: decides whether to trust a server
// certificate that no trusted authority signed; null leaves it untrusted.
package com.esri.arcgisruntime.security;

import java.security.cert.X509Certificate;

public interface SelfSignedCertificateListener {
  SelfSignedResponse checkServerTrusted(X509Certificate[] chain, String authType);
}
