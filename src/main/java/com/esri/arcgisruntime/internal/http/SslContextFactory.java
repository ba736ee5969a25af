package com.esri.arcgisruntime.internal.http;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Factory class for creating an SSL context.
 */
public class SslContextFactory {

	/**
	 * Creates an SSL context for requests with secure access to URL's protected by Certificates.
	 *
	 * @param keystore backing up the client
	 * @param password to access the protected keyStore
	 * @param trustStore backing up the server trust
	 * @return an SSLContext
	 * @throws IOException if the SSL context cannot be created.
	 */
	public static SSLContext createSslContext(final KeyStore keystore,
											  final String password,
											  final KeyStore trustStore)
			throws IOException {
		try {
			KeyManager[] keymanagers = null;
			// A null keystore means no client store is used; SSLContext.init then falls back to
			// the default key managers.
			if (keystore != null) {
				keymanagers = createKeyManagers(keystore, password);
			}
			// All server trust decisions go through CertificateTrustManager, even when trustStore
			// is null.
			TrustManager[] trustManagers = createTrustManagers(trustStore);
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(keymanagers, trustManagers, null);
			return sslcontext;
		} catch(Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	public static KeyManager[] createKeyManagers(final KeyStore keystore, final String password)
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		if (keystore == null) {
			throw new IllegalArgumentException("Keystore may not be null");
		}

		KeyManagerFactory kmfactory =
					KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// A null password is passed on as a null char array.
		kmfactory.init(keystore, password != null ? password.toCharArray(): null);

		return kmfactory.getKeyManagers();
	}

	public static TrustManager[] createTrustManagers(final KeyStore keystore)
			throws KeyStoreException, NoSuchAlgorithmException {
		return new TrustManager[] { new CertificateTrustManager(keystore)};
	}
}
