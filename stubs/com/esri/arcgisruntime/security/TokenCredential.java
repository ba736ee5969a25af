// Stand-in for the ArcGIS Runtime SDK class TokenCredential: a credential that signs requests in with a token.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.auth.TokenInfo;

public abstract class TokenCredential extends Credential {
  /** The token last obtained, or null. */
  public abstract TokenInfo getToken();

  /** A valid token for a request to url, obtained from the server when needed (blocking). */
  abstract String tokenFor(String url) throws Exception;
}
