package com.esri.arcgisruntime.internal.http;

import com.esri.arcgisruntime.internal.convert3.ByteArrayUtils;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.SelfSignedCertificateException;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;
import com.esri.arcgisruntime.security.SelfSignedResponse;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The final X509TrustManager to be added to our custom keystore to allow for transparently trusting certificates not
 * known by default.
 */
public final class CertificateTrustManager implements X509TrustManager {
  /**
   * These collections are static, so every instance and thread shares them. The maps are
   * concurrent. The list is a plain ArrayList and is only touched inside synchronized
   * (sSelfSignedCerts).
   */
  public static final Map<X509Certificate, Boolean> sCertSession;
  public static final List<X509Certificate> sSelfSignedCerts;
  public static final Map<X509Certificate, SelfSignedResponse> sPendingCerts;
  public static SelfSignedCertificateListener sSelfSignedCertificateListener;
  public static boolean sTrustAllSigners;
  public final X509TrustManager mStandardTrustManager;
  public final X509TrustManager mKeystoreTrustManager;

  static {
    sCertSession = new ConcurrentHashMap<>(4, 0.75F, 4);
    sSelfSignedCerts = new ArrayList<>();
    sPendingCerts = new ConcurrentHashMap<>(4, 0.75F, 4);
  }

  public CertificateTrustManager(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
    // A null store makes the factory use the platform's default trusted certificates.
    mStandardTrustManager = createTrustManager(null);
    if (keyStore != null) {
      mKeystoreTrustManager = createTrustManager(keyStore);
    } else {
      mKeystoreTrustManager = null;
    }
  }

  /**
   * Creates the trust manager that will do standard trust validation. Pass <code>null</code> to trust the default
   * certificates. And pass a specific <code>KeyStore</code> object to trust only things in the keystore
   */
  private X509TrustManager createTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagerFactory.init(store);
    TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
    // Only the first manager is used. An empty result is reported as NoSuchAlgorithmException so
    // the constructor's declared exceptions cover it.
    if (trustManagers.length == 0) {
      throw new NoSuchAlgorithmException("no trust manager found");
    }
    return (X509TrustManager) trustManagers[0];
  }

  /**
   * Determines if an exception is caused by an aborted connection
   */
  public static boolean isConnectionAborted(IOException e) {
    // Matches "connection abort" in the message or its direct cause, ignoring case. Locale.ROOT
    // keeps the lowercasing independent of the default locale.
    return e instanceof SSLException &&
           ((e.getMessage() != null && e.getMessage().toLowerCase(Locale.ROOT).contains("connection abort"))
            || (e.getCause() != null && e.getCause().getMessage() != null && e
                .getCause().getMessage().toLowerCase(Locale.ROOT).contains("connection abort")));
  }

  /**
   * Determines if an exception is caused by a self signed certificate And if that certificate was already rejected.
   */
  public static boolean isCertificateRejected(IOException e) {
    X509Certificate certificate = getCertificateFromException(e);
    if (certificate != null) {
      Boolean isCertTrusted = getCertificateTrust(certificate);
      // Only a recorded false counts as rejected, and null means no decision yet. The lookup can
      // consume a pending response as a side effect.
      return isCertTrusted != null && isCertTrusted == false;
    } else {
      // Not a self signed certificate
      return false;
    }
  }

  /**
   * Determines if an exception is caused by a self signed certificate
   */
  public static boolean isSelfSignedCertificate(IOException exception) {
    X509Certificate certificate = getCertificateFromException(exception);
    return certificate != null && isSelfSignedCert(certificate);
  }

  /**
   * Only two failures carry a certificate: a handshake failure caused by
   * SelfSignedCertificateException, and MismatchedHostnameException. Everything else yields null.
   */
  public static X509Certificate getCertificateFromException(IOException e) {
    if (e instanceof SSLHandshakeException) {
      if (e.getCause() instanceof SelfSignedCertificateException) {
        return ((SelfSignedCertificateException) e.getCause()).getCertificate();
      }
    } else if (e instanceof MismatchedHostnameException) {
      return ((MismatchedHostnameException) e).getCertificate();
    }
    return null;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    try {
      // Tries the default trust first, then the custom keystore. A keystore failure propagates.
      mStandardTrustManager.checkClientTrusted(chain, authType);
    } catch (CertificateException exception) {
      if (mKeystoreTrustManager == null) {
        throw exception;
      } else {
        mKeystoreTrustManager.checkClientTrusted(chain, authType);
      }
    }
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    try {
      // Checks run in order: default trust, then custom keystore, then the self-signed handling
      // below.
      mStandardTrustManager.checkServerTrusted(chain, authType);
    } catch (CertificateException exception) {
      try {
        if (mKeystoreTrustManager == null) {
          throw exception;
        }
        mKeystoreTrustManager.checkServerTrusted(chain, authType);
        return;
      } catch (CertificateException exception2) {
        // not valid before set
        boolean isNotValidBefore = false;
        // not valid after set
        boolean isNotValidAfter = false;
        // check to see if the certificate may be expired
        try {
          // Only the leaf certificate's dates are checked. If the leaf is outside its validity
          // window it is never recorded as self-signed, but the listener below is still asked.
          chain[0].checkValidity();
        } catch (CertificateExpiredException e) {
          // set to true, certificate is expired
          isNotValidAfter = true;
        } catch (CertificateNotYetValidException e) {
          // set to true, the certificate is not valid yet
          isNotValidBefore = true;
        }

        // if there is a cause and we know it occured in the certification validation process
        // and assuming the certificate is within its validity period
        if (exception2.getCause() != null
            && (exception2.getCause() instanceof CertPathValidatorException ||
                exception2.getCause() instanceof CertPathBuilderException) && !isNotValidBefore && !isNotValidAfter) {

          // Keep track of the certificates that have already been deemed self signed.
          synchronized (sSelfSignedCerts) {
            // The list is checked before adding so each certificate appears once. Lookups in it
            // are linear.
            if (!sSelfSignedCerts.contains(chain[0])) {
              sSelfSignedCerts.add(chain[0]);
            }
            // When all signers are trusted, a path-validation failure is accepted without asking
            // the cache or the listener.
            if (sTrustAllSigners) {
              return;
            }
          }

          // Wrap in an exception that identifies the self signed certificate.
          exception2 = new SelfSignedCertificateException(exception2.getMessage(), exception2, chain[0]);
        }

        // Ask the listener if the server is trusted and remember the answer if requested
        Boolean trusted = getCertificateTrust(chain[0]);
        // Null means no cached or pending decision. With no listener, or a null response, the
        // connection is rejected.
        if (trusted == null) {
          // The listener is read once into a local so a concurrent setter cannot change it between
          // the check and the call.
          SelfSignedCertificateListener listener = sSelfSignedCertificateListener;
          if (listener == null) {
            throw exception2;
          } else {
            SelfSignedResponse tempResponse = listener.checkServerTrusted(chain, authType);
            if (tempResponse == null) {
              throw exception2;
            } else {
              trusted = tempResponse.isTrusted();
              // Without caching, the listener is asked again on the next handshake with this
              // certificate.
              if (tempResponse.isCacheEnabled()) {
                sCertSession.put(chain[0], trusted);
              }
            }
          }
        }

        if (!trusted) {
          throw exception2;
        }
      }
    }
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    if (mKeystoreTrustManager != null) {
      // return a combination of certificates from our keystore and the default keystore
      return ByteArrayUtils.concat(new X509Certificate[][]{
          mStandardTrustManager.getAcceptedIssuers(),
          mKeystoreTrustManager.getAcceptedIssuers()});
    }
    return mStandardTrustManager.getAcceptedIssuers();
  }

  /**
   * Returns whether the manager is trusting all self signed certificates
   */
  public static boolean isTrustingAllSigners() {
    return sTrustAllSigners;
  }

  /**
   * Clear the cached certs that have been trusted during the session
   */
  public static void clearSession() {
    sCertSession.clear();
    // A failed rebuild is ignored; the cache is cleared either way.
    try {
      // rebuild the HTTP client
      HttpClientManager.rebuildClient();
    } catch (IOException ignored) {
    }
  }

  /**
   * Get trust flag for a certificate.
   *
   * @param certificate the certificate
   * @return <code>true</code> if the certificate is trusted, <code>false</code> if not, <code>null</code> if not yet
   * registered
   */
  public static Boolean getCertificateTrust(X509Certificate certificate) {
    Boolean trusted = null;
    // A session decision wins over a pending one. A pending response is removed on first lookup,
    // so it applies once unless it asks to be cached.
    if (sCertSession.containsKey(certificate)) {
      trusted = sCertSession.get(certificate);
    } else if (sPendingCerts.containsKey(certificate)) {
      SelfSignedResponse tempResponse = sPendingCerts.remove(certificate);
      if (tempResponse != null) {
        trusted = tempResponse.isTrusted();
        if (tempResponse.isCacheEnabled()) {
          sCertSession.put(certificate, trusted);
        }
      }
    }
    return trusted;
  }

  /**
   * Determine if an exception is caused by a hostname mismatch
   *
   * @param e an IO exception that could be caused by a hostname mismatch
   * @return true if the exception is a hostname mismatch on a certificate that is not self signed, false otherwise
   */
  public static boolean isHostnameMismatch(IOException e) {
    // Self-signed mismatches are excluded because they follow the self-signed path instead.
    return (e instanceof MismatchedHostnameException) &&
           !((MismatchedHostnameException) e).isSelfSigned();
  }

  /**
   * Return if a certificate was identified as self signed.
   *
   * @param cert The certificate to look up
   * @return whether the certificate was identified as self signed
   */
  public static boolean isSelfSignedCert(X509Certificate cert) {
    synchronized (sSelfSignedCerts) {
      return sSelfSignedCerts.contains(cert);
    }
  }

  /**
   * @return the listener that will indicate when a self signed certificate is encountered
   */
  public static SelfSignedCertificateListener getSelfSignedListener() {
    return sSelfSignedCertificateListener;
  }

  /**
   * Sets the optional listener to be notified about self signed certificates
   */
  public static void setSelfSignedListener(SelfSignedCertificateListener listener) {
    sSelfSignedCertificateListener = listener;
  }

  /**
   * If true then certificates identified as self signed are trusted without asking the listener.
   */
  public static void setTrustAllSigners(boolean b) {
    sTrustAllSigners = b;
    if (!b) {
      // The client needs to be rebuilt to respect the self signed property
      try {
        HttpClientManager.rebuildClient();
      } catch (IOException ignored) {
      }
    }
  }

  public static void addPendingCertificate(IOException exception, SelfSignedResponse response) {
    X509Certificate cert = getCertificateFromException(exception);
    // A pending answer is stored only when the exception carries a certificate and no session
    // decision exists for it.
    if (cert != null && !sCertSession.containsKey(cert)) {
      sPendingCerts.put(cert, response);
    }
  }
}
