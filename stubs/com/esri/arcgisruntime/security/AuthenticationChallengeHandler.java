// Stand-in for the ArcGIS Runtime SDK interface AuthenticationChallengeHandler. It is called on the background
// thread of the refused request, which waits for the answer.
package com.esri.arcgisruntime.security;

public interface AuthenticationChallengeHandler {
  AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge);
}
