package com.esri.arcgisruntime.internal.rest.request;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.internal.convert3.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to revoke a token.
 */
public class RevokeTokenRequest extends RemoteRequest {

  //revokeToken endpoint
  public static final String OAUTH_REVOKE_TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/revokeToken?f=json";

  // The client ID
  public final String mClientId;
  // The token to revoke
  public final String mToken;
  // The type of token to revoke
  public final TokenType mTokenType;

  /**
   * Constructor.
   *
   * @param resource The {@link RemoteResource} to make the request with.
   * @param clientId Registered OAuth Client Id
   * @param token the token to revoke
   * @param tokenType The type of token that this request is to revoke.
   */
  public RevokeTokenRequest(RemoteResource resource, String clientId, String token, TokenType tokenType) {
    super(resource, null);
    mClientId = clientId;
    mToken = token;
    mTokenType = tokenType;
  }

  /**
   * Returns true whenever execute does not throw. Failures surface as exceptions, never as false.
   */
  public Boolean revoke() throws IOException {
    this.execute();
    return true;
  }

  @Override
  public RequestBuilder createRequest() throws IOException {
    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("client_id", mClientId));
    params.add(new BasicNameValuePair("auth_token", mToken));
    // Only REFRESH_TOKEN builds a request. ACCESS_TOKEN falls to the default branch and throws
    // UnsupportedOperationException.
    switch (mTokenType) {
      case REFRESH_TOKEN:
        params.add(new BasicNameValuePair("token_type_hint", "refresh_token"));
        // true forces a POST for the revoke call.
        return this.buildRequest(params, true);
      default:
        throw new UnsupportedOperationException("Not implemented");
    }
  }

  @Override
  public String getUrl() {
    // The trailing slash is stripped before the endpoint is put in front of "/sharing", so the
    // path does not start with a double slash.
    final String url = StringUtils.stripTrailingSlash(mUrl);
    final String endpoint = AuthenticationStateStore.buildEndpoint(url);
    return String.format(OAUTH_REVOKE_TOKEN_ENDPOINT, endpoint);
  }

  @Override
  public Object getResult() throws IOException {
    return revoke();
  }

  public enum TokenType {
    ACCESS_TOKEN,
    /**
     * Revoke refresh tokens.
     */
    REFRESH_TOKEN
  }

}
