package com.esri.arcgisruntime.internal.http;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import com.esri.arcgisruntime.internal.rest.request.AuthenticationStateStore;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builder for preparing GET and POST requests, together with their request configuration.
 */
public final class RequestBuilder {

	/**
	 * Set only by the static factory methods; every instance method dereferences it.
	 */
	public HttpUriRequest mRequest;
	public RequestConfig mRequestConfig;
	/**
	 * Only recorded; the entity is built from the values present when setFormParams runs.
	 */
	public Iterable<NameValuePair> mParams;

	/**
	 * Creates an HTTP GET request builder.
	 *
	 * @param url where the request is made.
	 * @return request builder.
	 */
	public static RequestBuilder newGet(final String url) {
		final RequestBuilder builder = new RequestBuilder();
		builder.mRequest = new HttpGet(AuthenticationStateStore.parseUri(url));
		return builder;
	}

	/**
	 * Creates an HTTP POST request builder.
	 *
	 * @param url to request from.
	 * @return request builder.
	 */
	public static RequestBuilder newPost(final String url) {
		final RequestBuilder builder = new RequestBuilder();
		builder.mRequest = new HttpPost(AuthenticationStateStore.parseUri(url));
		return builder;
	}

	/**
	 * Creates an HTTP POST request builder with the given entity.
	 *
	 * @param url to request from.
	 * @param entity to send.
	 * @return request builder.
	 */
	public static RequestBuilder newRequest(final String url, final HttpEntity entity) {
		final RequestBuilder builder = new RequestBuilder();
		// Always a POST, whatever the entity.
		HttpEntityEnclosingRequestBase request = new HttpPost(AuthenticationStateStore.parseUri(url));
		request.setEntity(entity);
		builder.mRequest = request;
		return builder;
	}

	/**
	 * @return the internal HttpUriRequest implementation.
	 */
	public HttpUriRequest getRequest() {
		return mRequest;
	}

	/**
	 * Adds a header to the request being built.
	 *
	 * @param name the header name.
	 * @param value header value.
	 * @return this request builder.
	 */
	public RequestBuilder addHeader(String name, String value) {
		mRequest.addHeader(name, value);
		return this;
	}

	/**
	 * Sets the parameters for the request being built.
	 *
	 * @param params request params.
	 * @return this request builder.
	 */
	public RequestBuilder setParams(Iterable<NameValuePair> params) {
		// A null charset means the form is encoded as ISO-8859-1.
		return setFormParams(params, null);
	}

	public RequestBuilder setFormParams(final Iterable<NameValuePair> params, final Charset charset) {
		final Charset cs;

		if (charset == null) {
			cs = Consts.ISO_8859_1;
		} else {
			cs = charset;
		}
		// Only POST requests qualify, including those from newRequest; a GET fails before any
		// state changes.
		if (!(mRequest instanceof HttpPost)) {
			throw new IllegalStateException("GET method does not support enclosing entities.");
		}
		mParams = params;

		//convert params to a list
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();

		for (NameValuePair param : params) {
			paramList.add(param);
		}

		// Parameters are encoded in the same charset the bytes and content type declare; a pair b
		// = "x y" becomes b=x+y.
		String formEntityText = encodeParams(paramList, cs.name());

		// The entity built below replaces any entity already set, including one passed to
		// newRequest.
		ContentType encodedContentType = ContentType.create("application/x-www-form-urlencoded", cs);

		byte[] bytes = null;
		// cs is a Charset the JVM already has, so this cannot normally fail; the fallback uses the
		// platform default.
		try {
			bytes = formEntityText.getBytes(cs.name());
		} catch (UnsupportedEncodingException uee) {
			// Shouldn't happen
			bytes = formEntityText.getBytes();
		}

		//build up an entity to send
		HttpEntity formEntity = createByteEntity(bytes, encodedContentType);
		((HttpPost)mRequest).setEntity(formEntity);

		return this;
	}

	/**
	 * Sets the provided requestConfiguration settings.
	 *
	 * @param requestConfiguration to apply to the HTTP request
	 * @return the request builder
	 */
	public RequestBuilder setRequestConfig(RequestConfiguration requestConfiguration) {
		RequestConfig defaultReqConfig = RequestConfigs.getDefaultRequestConfig();

		// Null keeps the shared default instance; otherwise the default is copied and left
		// unchanged.
		if (requestConfiguration == null) {
			mRequestConfig = defaultReqConfig;
		} else {
			// Only connect and socket timeouts come from the configuration; connection request
			// timeout and redirect settings stay as in the default.
			mRequestConfig = RequestConfig.copy(defaultReqConfig)
					.setConnectTimeout(requestConfiguration.getConnectionTimeout())
					.setSocketTimeout(requestConfiguration.getSocketTimeout())
					.build();

			if (requestConfiguration.getHeaders() != null) {
				for (Map.Entry<String, String> keyValue : requestConfiguration.getHeaders().entrySet()) {
					// Referer is dropped in any case; User-Agent matches only with this exact case
					// and replaces the header with the runtime user agent plus the given value.
					if (keyValue.getKey().equalsIgnoreCase("Referer")) {
						// Referer headers are not added
						continue;
					} else if (keyValue.getKey().equals("User-Agent")) {
						mRequest.setHeader("User-Agent",
								ArcGISRuntimeEnvironment.getUserAgent() + (keyValue.getValue() != null
										? " " + keyValue.getValue()
										: ""));
					} else {
						// Other headers are added, not set, so repeated calls can duplicate them.
						mRequest.addHeader(keyValue.getKey(), keyValue.getValue());
					}
				}
			}
		}

		return this;
	}

	/**
	 * Gets the request configuration for the current request.
	 *
	 * @return request config.
	 */
	public RequestConfig getRequestConfig() {
		return mRequestConfig;
	}

	@Override
	public String toString() {
		return mRequest.getRequestLine().toString();
	}

	public static HttpEntity createByteEntity(final byte[] b, final ContentType contentType) {
		return new ByteArrayEntity(b, contentType);
	}

	public static String encodeParams(final List<NameValuePair> nvps, final String charset) {
		return URLEncodedUtils.format(nvps, charset);
	}
}
