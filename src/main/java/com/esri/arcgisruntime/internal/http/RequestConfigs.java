package com.esri.arcgisruntime.internal.http;

import org.apache.http.client.config.RequestConfig;

/**
 * Convenience class to construct and store request configurations.
 */
public class RequestConfigs {
	/*Constants for default timeouts.*/
	/**
	 * Constant for default connection request timeout (ms).
	 */
	private static final int CON_TIMEOUT = 10000;

	/**
	 * Constant for default socket timeout (ms).
	 */
	private static final int SOCKET_TIMEOUT = 30000;



	/**
	 * The default request config.
	 */
	public static final RequestConfig DEFAULT_REQUEST_CONFIG = RequestConfig.custom()
			.setConnectionRequestTimeout(CON_TIMEOUT)
			.setSocketTimeout(SOCKET_TIMEOUT)
			.setRedirectsEnabled(true)
			.setCircularRedirectsAllowed(false)
			.build();

	/**
	 * Get the default request config.

	 * @return Default request configuration.
	 */
	public static RequestConfig getDefaultRequestConfig() {
		// The same shared instance is returned on every call; callers needing other settings copy
		// it with RequestConfig.copy, as RequestBuilder does.
		return DEFAULT_REQUEST_CONFIG;
	}
}
