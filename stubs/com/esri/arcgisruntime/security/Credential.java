// Stand-in for the ArcGIS Runtime SDK class Credential: what a remote resource signs in with. A credential is
// kept as JSON ({"type": ...}) in AuthenticationManager.CredentialCache.
package com.esri.arcgisruntime.security;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Credential {
  protected String mUsername;

  public String getUsername() { return mUsername; }

  public abstract Credential copy();

  public abstract String toJson();

  /** The credential written by toJson(). */
  public static Credential fromJson(String json) {
    try {
      JSONObject o = new JSONObject(json);
      switch (o.optString("type")) {
        case "UserCredential": return new UserCredential(o.getString("username"), o.getString("password"));
        case "OAuthTokenCredential": return OAuthTokenCredential.fromJson(o);
        case "CertificateCredential": return new CertificateCredential(o.getString("alias"), null, null);
        default: throw new IllegalArgumentException("Unknown credential type in " + json);
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid credential JSON", e);
    }
  }

  /** Told when a credential changes (the nested name of security.CredentialChangedListener). */
  public interface CredentialChangedListener extends com.esri.arcgisruntime.security.CredentialChangedListener {}
}
