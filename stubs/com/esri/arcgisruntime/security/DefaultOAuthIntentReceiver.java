// Stand-in for the ArcGIS Runtime SDK activity DefaultOAuthIntentReceiver: the OAuth sign-in of an
// AuthChallengeHandler challenge. It asks for a user name and password (R.layout.arcgisruntime_cred_dialog),
// signs in with the handler's OAuthLoginManager and hands the credential, or the error, to
// AuthChallengeHandler.completeAuthentication.
package com.esri.arcgisruntime.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.internal.auth.AuthChallengeHandler;
import java.io.IOException;

/**
 * Unlike the SDK's receiver, which reads the redirect intent the browser sends back after sign-in,
 * this activity ignores its intent and prompts on creation. The challenge is completed once, by
 * whichever comes first: sign-in, cancel or dismissal.
 */
public class DefaultOAuthIntentReceiver extends Activity {
  private boolean mDone;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OAuthLoginManager manager = AuthChallengeHandler.getOAuthLoginManager();
    View view = getLayoutInflater().inflate(R.layout.arcgisruntime_cred_dialog, null);
    ((TextView) view.findViewById(R.id.arcgisruntime_challenge_message)).setText(getString(R.string.arcgisruntime_cred_title));
    new AlertDialog.Builder(this).setTitle(R.string.arcgisruntime_cred_title).setView(view)
        .setPositiveButton(R.string.arcgisruntime_cred_sign_in, (d, w) -> {
          String user = ((EditText) view.findViewById(R.id.arcgisruntime_cred_username)).getText().toString();
          String password = ((EditText) view.findViewById(R.id.arcgisruntime_cred_password)).getText().toString();
          new Thread(() -> {
            try {
              done(manager.fetchOAuthTokenCredential(user, password), null);
            } catch (Exception e) {
              done(null, new IOException(e.getMessage(), e));
            }
          }).start();
        })
        .setNegativeButton(android.R.string.cancel, (d, w) -> done(null, new IOException("Sign-in cancelled")))
        .setOnCancelListener(d -> done(null, new IOException("Sign-in cancelled"))).show();
  }

  private synchronized void done(OAuthTokenCredential credential, IOException error) {
    if (mDone) return;
    mDone = true;
    AuthChallengeHandler.completeAuthentication(credential, error);
    runOnUiThread(this::finish);
  }
}
