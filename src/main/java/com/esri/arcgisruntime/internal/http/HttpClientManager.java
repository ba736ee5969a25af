package com.esri.arcgisruntime.internal.http;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.auth.ClientCertificateConfig;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthSchemeProvider;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.auth.BasicSchemeFactory;
import org.apache.http.impl.auth.DigestSchemeFactory;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.cache.CacheConfig;
import org.apache.http.impl.client.cache.CachingHttpClientBuilder;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.rest.request.AuthenticationStateStore;
import com.esri.arcgisruntime.io.ArcGISKeyStoreException;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Used for obtaining and storing a static HTTP client used to make GET and POST requests
 * on server urls, together with the credentials stored for each host.
 */

public class HttpClientManager {
	/**
	 * Scheme names used both as socket registry keys and as the default proxy protocol.
	 */
	private static final String HTTP_PROTOCOL = "http";
	private static final String HTTPS_PROTOCOL = "https";
	/**
	 * Built lazily by getClient and replaced by rebuildClient whenever stores, proxy or user agent
	 * change; references taken earlier keep the previous client.
	 */
	public static CloseableHttpClient	sClient;
	public static PoolingHttpClientConnectionManager sConnectionManager;
	public static Registry<ConnectionSocketFactory> sSslSocketConnectionRegistry;
	public static KeyStore sClientStore;
	public static String sClientPass;
	public static KeyStore sTrustStore;

	/**
	 * Uses the JVM's system proxy selector until setProxy installs a fixed proxy.
	 */
	public static DefaultRoutePlanner sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
	public static CredentialsProvider sProxyCredProvider;
	/**
	 * Once setProxy is given credentials this stays true, so every later setCredentials call also
	 * replaces the proxy credentials provider.
	 */
	public static boolean sIsProxySecured = false;
	public static String sAdditionalUserAgentInfo;
	/**
	 * Credentials providers keyed by host name; lookups that miss and the creation of contexts
	 * synchronize on this map.
	 */
	public static final ConcurrentHashMap<String, CredentialsProvider> sHttpCredCache =
			new ConcurrentHashMap<String, CredentialsProvider>(4, 0.75F, 4);
	/**
	 * One context per host; getContextForHost replaces the entry with a fresh copy on each cache
	 * hit.
	 */
	public static final ConcurrentHashMap<String, HttpClientContext> sContextCache =
			new ConcurrentHashMap<String, HttpClientContext>(4, 0.75F, 4);
	public static SSLConnectionSocketFactory sSslConnectionSocketFactory;

	/**
	 * Returns a context that can be used on HttpClient execute calls for the given host.
	 *
	 * @param hostname the host the context is used for.
	 *
	 * @return a context.
	 */
	public static HttpClientContext getContextForHost(final String hostname) {
		Preconditions.checkNotNull(hostname, "hostname");
		// Stays true only when the context came from the cache; a newly created context is handed
		// out as is.
		boolean shouldClone = true;
		HttpClientContext context = sContextCache.get(hostname);

		if (context == null) {
			// Synchronize on the httpCredCache to maintain key integrity
			synchronized (sHttpCredCache) {
				// Checked again under the lock so two threads that miss together do not both build
				// a context from stale credentials.
				context = sContextCache.get(hostname);
				if (context == null) {
					context = HttpClientContext.create();
					// A new context picks up any credentials already stored for the host.
					CredentialsProvider creds = getHttpCredentials(hostname);
					if (creds != null) {
						context.setCredentialsProvider(creds);
					}

					shouldClone = false;
				}
			}
		}

		if (shouldClone) {
			// copy the state of the cached context into a fresh context, so that a context
			// used by a previous execution is not reused.
			final HttpClientContext contextCopy = HttpClientContext.create();
			// The same cookie store, user token, auth cache and credentials provider objects are
			// passed on, so that state carries over between requests to the host.
			contextCopy.setCookieStore(context.getCookieStore());
			contextCopy.setUserToken(context.getUserToken());
			contextCopy.setAuthCache(context.getAuthCache());
			contextCopy.setCredentialsProvider(context.getCredentialsProvider());
			context = contextCopy;
		}

		// The returned context becomes the cached one, so the next caller copies from it.
		sContextCache.put(hostname, context);

		return context;
	}

	/**
	 * Returns the HTTP client, building it first if needed.
	 *
	 * @return A client built with the current global store status and proxy rules.
	 * @throws IOException if an IO error happens.
	 */
	public static HttpClient getClient()
			throws IOException {

		// Lazy build on first use; later changes go through rebuildClient, not this check.
		if (sClient == null) {
			rebuildClient();
		}

		return sClient;
	}

	/**
	 * Builds a new client from the current static stores, route planner, proxy credentials and
	 * user-agent suffix; every setter in this class calls it so changes take effect.
	 */
	public static void rebuildClient()
			throws IOException {
		// Keeps a store to add key entries to, since setClientKeyEntry and deleteKeyEntry use
		// sClientStore directly.
		if (sClientStore == null) {
			sClientStore = createEmptyKeyStore();
		}

		// A null trust store is passed through to CertificateTrustManager unchanged.
		SSLContext sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);
		sSslConnectionSocketFactory = new SSLConnectionSocketFactory(sslContext, new DefaultHostnameVerifier());

		// Plain sockets serve http and the SSL factory built above serves https.
		sSslSocketConnectionRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register(HTTP_PROTOCOL, PlainConnectionSocketFactory.getSocketFactory())
				.register(HTTPS_PROTOCOL, sSslConnectionSocketFactory)
				.build();

		sConnectionManager = new PoolingHttpClientConnectionManager(sSslSocketConnectionRegistry);
		// The per-route limit equals the total, so a single host can use all 50 pooled
		// connections.
		sConnectionManager.setMaxTotal(50);
		sConnectionManager.setDefaultMaxPerRoute(50);
		// Private, non-shared cache of up to 250 responses, each at most 122880 bytes (120 KiB).
		CacheConfig _connectionConfig =
				CacheConfig.custom()
						.setSharedCache(false)
						.setMaxObjectSize(122880L)
						.setMaxCacheEntries(250)
						.build();
		// The extra user-agent text is appended after two spaces only when non-empty; the proxy
		// credentials provider is the client-wide default, used when a context sets none.
		sClient =
				CachingHttpClientBuilder.create()
						.setCacheConfig(_connectionConfig)
						.setSSLSocketFactory(sSslConnectionSocketFactory)
						.useSystemProperties()
						.setConnectionManager((HttpClientConnectionManager) sConnectionManager)
						.setDefaultRequestConfig(RequestConfigs.getDefaultRequestConfig())
						.setUserAgent(ArcGISRuntimeEnvironment.getUserAgent()
								+ (StringUtils.isNotEmpty(sAdditionalUserAgentInfo)
								? "  " + sAdditionalUserAgentInfo
								: ""))
						.setDefaultAuthSchemeRegistry(createAuthRegistry())
						.setRoutePlanner(sRoutePlanner)
						.setDefaultCredentialsProvider(sProxyCredProvider)
						.build();
	}

	/**
	 * Clears the current cache of HTTP credentials.
	 * @throws IOException if an IO error happens.
	 */
	public static void clearCaches()
			throws IOException {
		// Cached cookies and auth state go with the contexts, and the rebuild also drops the
		// pooled connections.
		sHttpCredCache.clear();
		sContextCache.clear();
		rebuildClient();
	}

	/**
	 * Resets the stores for the client's certificate store and trust store to null.
	 * @throws IOException thrown if an IO error happens.
	 */
	public static void resetClientStore() throws IOException {
		// A null client store makes rebuildClient create a fresh empty one.
		sClientStore = null;
		sClientPass = null;
		sTrustStore = null;
		rebuildClient();
	}

	/**
	 * Resets the client's certificate store to an empty key store.
	 * @throws IOException thrown if an IO error happens.
	 */
	public static void reloadClientStore() throws IOException {
		// Key entries added earlier are discarded; the password and trust store are kept.
		sClientStore = createEmptyKeyStore();
		rebuildClient();
	}

	public static KeyStore createEmptyKeyStore() throws IOException {
		try {
			// load(null, null) initializes an empty store; a KeyStore cannot be used before it is
			// loaded.
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			return ks;
		} catch (GeneralSecurityException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	public static Registry<AuthSchemeProvider> createAuthRegistry() {
		return RegistryBuilder.<AuthSchemeProvider>create()
				.register("Basic", new BasicSchemeFactory())
				.register("Digest", new DigestSchemeFactory())
				.register("NTLM", new NTLMSchemeFactory())
				.build();
	}

	public static CredentialsProvider createCredentialsProvider() {
		return new BasicCredentialsProvider();
	}

	/**
	 * Sets the additional User-Agent information used with HTTP client requests.
	 *
	 * @param uaInfo information to append to the standard Esri runtime user-agent.
	 * @throws IOException if an IO error happens.
	 */
	public static void setUserAgentInfo(final String uaInfo) throws IOException {
		// Takes effect only through the rebuild, because the user agent is fixed when the client
		// is built.
		sAdditionalUserAgentInfo = uaInfo;
		rebuildClient();
	}

	/**
	 * Removes any target host cache from the credential and context caches.
	 *
	 * @param hostname to clear.
	 */
	public static void removeHostCache(final String hostname) {
		// Removes the entries stored under the bare host and both scheme-prefixed forms of it.
		String httpHostname = "http://" + hostname;
		String httpsHostname = "https://" + hostname;

		sHttpCredCache.remove(hostname);
		sContextCache.remove(hostname);
		sHttpCredCache.remove(httpHostname);
		sHttpCredCache.remove(httpsHostname);
		sContextCache.remove(httpHostname);
		sContextCache.remove(httpsHostname);
	}

	/**
	 * Deletes a certificate from the client certificate store.
	 * @param alias Alias of certificate to remove.
	 */
	public static void deleteKeyEntry(String alias) throws IOException {
		// A null alias is ignored; sClientStore is non-null once the client has been built.
		if (alias != null) {
			try {
				sClientStore.deleteEntry(alias);
			} catch (GeneralSecurityException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Rebuilds client, but wraps any IOExceptions in a RuntimeException.
	 */
	public static void rebuildClientUnchecked() {
		try {
			rebuildClient();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets the client's proxy configuration.
	 * @param host Proxy server host name.
	 * @param port Proxy server port number.
	 * @param protocol Proxy server protocol. Typically "http".
	 * @param creds Credentials for proxy authentication.
	 */
	public static void setProxy(String host, int port, String protocol, UserCredential creds) throws IOException {
		// A missing protocol defaults to http, both for the proxy host and for the credential key.
		if (StringUtils.isNullOrEmpty(protocol)) {
			protocol = HTTP_PROTOCOL;
		}

		// With no host, the system proxy settings are used again and any earlier fixed proxy is
		// dropped.
		if (StringUtils.isNullOrEmpty(host)) {
			// use proxy from system settings
			sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
		} else {
			// use the given proxy
			HttpHost proxy = new HttpHost(host, port, protocol);
			sRoutePlanner = new DefaultProxyRoutePlanner(proxy);
		}

		// sIsProxySecured is set before setCredentials, so that call also makes these credentials
		// the client-wide default.
		if (creds != null) {
			sIsProxySecured = true;
			setCredentials(String.format("%s://%s:%d", protocol, host, port), creds);
		}

		// Rebuild last so the new route planner and proxy credentials provider are used.
		rebuildClient();
	}

	/**
	 * Executes a request using the client and the context of the request's host.
	 *
	 * @param request to execute
	 * @return valid HttpResponse
	 * @throws IOException if request fails due to network problem.
	 */
	public static HttpResponse execute(final RequestBuilder request) throws IOException {

		// The context is looked up by bare host name, the same key setCredentials uses; a URI
		// without a host fails the null check there.
		final HttpClientContext context = getContextForHost(request.getRequest().getURI().getHost());
		final RequestConfig requestConfig = request.getRequestConfig();

		// Without a per-request config the client default from RequestConfigs applies.
		if (requestConfig != null) {
			context.setRequestConfig(requestConfig);
		}

		return getClient().execute(request.getRequest(), context);
	}

	/**
	 * Gets the HttpCredentials for a host.
	 *
	 * @param hostname to reference
	 * @return stored credentials if available, or null otherwise.
	 */
	public static CredentialsProvider getHttpCredentials(final String hostname) {
		// Lock-free read first; only a miss takes the lock, so a value being put under the lock is
		// seen.
		CredentialsProvider credsProvider = sHttpCredCache.get(hostname);

		if (credsProvider == null) {
			// synchronize on httpCredCache to ensure the result of any current
			// puts to this key are persisted
			synchronized (sHttpCredCache) {
				// retrieve the credentials provider again to ensure integrity
				credsProvider = sHttpCredCache.get(hostname);
			}
		}

		return credsProvider;
	}



	/**
	 * Sets the credentials for the host of a url.
	 *
	 * @param url whose host is modified.
	 * @param credentials to use.
     * @return true if user credentials were stored or already present, false otherwise.
     */
	public static boolean setCredentials(final String url, final Credential credentials) throws MalformedURLException {
		if (credentials == null) {
			throw new IllegalArgumentException("Credentials cannot be null");
		}

		UserCredential uCred = null;

		// Only user credentials, directly or as the federating credential of a
		// FederatedCredential, become HTTP credentials; other kinds return false.
		if (credentials instanceof UserCredential) {
			uCred = (UserCredential) credentials;
		} else if (credentials instanceof FederatedCredential) {
			final FederatedCredential liveCred = (FederatedCredential) credentials;
			if (liveCred.getFederatingCredential() instanceof UserCredential) {
				uCred = (UserCredential) liveCred.getFederatingCredential();
			}
		}

		if (uCred == null) {
			return false;
		}

		// A malformed url throws before any state changes.
		final URL tempUrl = new URL(url);
		final String host = tempUrl.getHost();
		final int hostPort = tempUrl.getPort();

		final AuthScope basicAuthScope = new AuthScope(host,
				hostPort != -1 ? hostPort : -1, AuthScope.ANY_REALM, AuthScope.ANY_SCHEME);
		// A separate NTLM scope holds NTCredentials, with the host passed as workstation and the
		// domain left null.
		final AuthScope ntlmAuthScope = new AuthScope(host,
				hostPort != -1 ? hostPort : -1, AuthScope.ANY_REALM, "NTLM");
		final UsernamePasswordCredentials basicCreds =
				new UsernamePasswordCredentials(uCred.getUsername(), uCred.getPassword());
		final NTCredentials ntlmCreds = new NTCredentials(AuthenticationStateStore.encodeUsername(uCred.getUsername()),
				uCred.getPassword(), host, null);

		// Keyed by bare host, so http and https urls of the same host share one provider.
		CredentialsProvider credProvider = sHttpCredCache.get(host);

		if (credProvider != null) {
			final Credentials currentCred = credProvider.getCredentials(basicAuthScope);

			// nothing to change if the stored credentials match the passed ones.
			if (currentCred != null && currentCred.getUserPrincipal().equals(basicCreds.getUserPrincipal())
					&& currentCred.getPassword().equals(basicCreds.getPassword())) {
				return true;
			}
		} else {
			credProvider = createCredentialsProvider();
		}
		// Clearing first drops credentials for any other scope held by a reused provider.
		credProvider.clear();
		credProvider.setCredentials(basicAuthScope, basicCreds);
		credProvider.setCredentials(ntlmAuthScope, ntlmCreds);

		// After a secured proxy has been set, every host's provider becomes the client-wide
		// default, taking effect at the next rebuildClient.
		if (sIsProxySecured) {
			sProxyCredProvider = credProvider;
		}

		// Cached before getContextForHost so a newly created context already picks up this
		// provider.
		sHttpCredCache.put(host, credProvider);
		HttpClientContext context = getContextForHost(host);
		// Needed when the context already existed; the object set here is the one now in the
		// cache.
		context.setCredentialsProvider(credProvider);

		// clear current auth cache since our credentials are changing.
		if (context.getAuthCache() != null) {
			context.getAuthCache().clear();
		}

		return true;
	}

	/**
	 * Loads the client and trust stores for authentication credentials.
	 * @param clientStore Client certificate store.
	 * @param clientPass Password for client certificate store.
	 * @param trustStore Trust store.
	 * @throws IOException thrown if an IO error happens.
	 */
	public static void setSslStores(KeyStore clientStore, String clientPass, KeyStore trustStore)
			throws IOException {
		// A null client store is replaced with an empty one on rebuild; clientPass unlocks the
		// client store's keys.
		sClientStore = clientStore;
		sClientPass = clientPass;
		sTrustStore = trustStore;

		rebuildClient();
	}

	/**
	 * Loads the provided credentials into the HttpClientManager.
	 * @param config Certificate configuration settings.
	 * @throws com.esri.arcgisruntime.io.ArcGISKeyStoreException thrown if an error occurred while retrieving the certificate from the
	 * store.
	 */
	public static void loadClientCertificate(ClientCertificateConfig config)
			throws ArcGISKeyStoreException {
		try {
			// Loaded or disabled configs are skipped, so repeated calls do not add the entry
			// again.
			if (config.isLoaded() || config.isDisabled()) {
				return;
			}

			// With no store path, or a key already supplied, the config's own alias, key and chain
			// are used directly.
			if (config.getKeyStorePath() == null || config.getKey() != null) {
				setClientKeyEntry(config.getAlias(), config.getKey(), config.getCertificateChain());
				config.setLoaded(true);
				return;
			}

			// Retrieve the requested entry from the client certificate store.
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// Stays null when no password is given; the same value opens the store, protects the
			// entry and unlocks the key.
			char[] password = null;
			FileInputStream fin = null;
			KeyStore.PasswordProtection protParam = null;

			try {
				fin = new FileInputStream(config.getKeyStorePath());

				if (config.getKeyStorePassword() != null) {
					password = config.getKeyStorePassword().toCharArray();
				}

				protParam = new KeyStore.PasswordProtection(password);
				ks.load(fin, password);
			} finally {
				if (fin != null) {
					fin.close();
				}
			}

			// Only the first alias holding a private key entry is used; if there is none, nothing
			// is loaded and the config stays unloaded.
			Enumeration<String> e = ks.aliases();
			while (e.hasMoreElements()) {
				String alias = e.nextElement();
				if (ks.getEntry(alias, protParam) instanceof KeyStore.PrivateKeyEntry) {
					PrivateKey key = (PrivateKey) ks.getKey(alias, password);
					Certificate[] chain = ks.getCertificateChain(alias);

					config.setAlias(alias);
					config.setKey(key);
					config.setCertificateChain(chain);

					setClientKeyEntry(alias, key, chain);
					config.setLoaded(true);
					break;
				}
			}
		} catch (Exception e) {
			// Any failure, including an IOException from reading the file, is wrapped.
			throw new ArcGISKeyStoreException(e.getMessage(), e);
		}
	}

	public static void setClientKeyEntry(String alias, Key key, Certificate[] certificates)
			throws IOException {
		try {
			sClientStore.setKeyEntry(alias, key, null, certificates);
			// Rebuild so the SSL context's key managers see the new entry.
			rebuildClient();
		} catch (Exception e) {
			// IOExceptions from the rebuild pass through unchanged; others are wrapped.
			if (e instanceof IOException) {
				throw (IOException)e;
			}
			throw new IOException(e.getMessage(), e);
		}
	}
}
