// Stand-in for the ArcGIS Runtime SDK class AuthenticationChallengeResponse: a challenge handler's answer.
package com.esri.arcgisruntime.security;

import java.io.IOException;

public final class AuthenticationChallengeResponse {
  public enum Action { CANCEL, CONTINUE_WITH_CREDENTIAL, CONTINUE_AFTER_APPLYING_CLIENT_CERT, CONTINUE_WITH_SELF_SIGNED_RESPONSE }

  private final Action action;
  private final Object parameter;

  /** With CONTINUE_WITH_CREDENTIAL the parameter is the Credential to try. */
  public AuthenticationChallengeResponse(Action action, Object parameter) {
    this.action = action;
    this.parameter = parameter;
  }

  /** A failed sign-in: the request is cancelled with this error. */
  public AuthenticationChallengeResponse(IOException error) {
    this(Action.CANCEL, error);
  }

  public Action getAction() { return action; }

  public Object getParameter() { return parameter; }
}
