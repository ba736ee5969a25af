// Stand-in for the ArcGIS Runtime SDK class DefaultAuthenticationChallengeHandler. The SDK's sign-in screens
// are not rebuilt: a plain dialog on the activity asks for a user name and password, which answer a user
// challenge as a UserCredential and an OAuth challenge as the OAuthTokenCredential that the portal's OAuth
// endpoints give for them. On the main thread (which can't wait for the dialog), for other challenge types
// and when the dialog is cancelled, the challenge is cancelled.
package com.esri.arcgisruntime.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class DefaultAuthenticationChallengeHandler implements AuthenticationChallengeHandler {
  private final Activity activity;

  public DefaultAuthenticationChallengeHandler(Activity activity) {
    this.activity = activity;
  }

  @Override public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
    AuthenticationChallengeResponse cancel = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, challenge);
    boolean oauth = challenge.getType() == AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
    if (Looper.myLooper() == Looper.getMainLooper() || !oauth && challenge.getType() != AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE) {
      return cancel;
    }
    String[] login = ask(challenge);
    if (login == null) return cancel;
    try {
      Credential credential = oauth ? OAuthTokenCredential.signIn(AuthenticationManager.getOAuthConfiguration(
          challenge.getRemoteResource().getUri()), login[0], login[1]) : new UserCredential(login[0], login[1]);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, credential);
    } catch (Exception e) {
      return new AuthenticationChallengeResponse(new IOException(e.getMessage(), e));
    }
  }

  /** Shows the dialog on the main thread and waits for it: {user name, password}, or null if cancelled. */
  private String[] ask(AuthenticationChallenge challenge) {
    CountDownLatch done = new CountDownLatch(1);
    String[][] login = new String[1][];
    activity.runOnUiThread(() -> {
      EditText user = new EditText(activity), password = new EditText(activity);
      user.setHint("User name");
      password.setHint("Password");
      password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      LinearLayout fields = new LinearLayout(activity);
      fields.setOrientation(LinearLayout.VERTICAL);
      fields.addView(user);
      fields.addView(password);
      new AlertDialog.Builder(activity).setTitle("Sign in")
          .setMessage(challenge.getRemoteResource().getUri() + (challenge.getFailureCount() > 0 ? "\n" + challenge.getException().getMessage() : ""))
          .setView(fields)
          .setPositiveButton("Sign in", (d, w) -> {
            login[0] = new String[] {user.getText().toString(), password.getText().toString()};
            done.countDown();
          })
          .setNegativeButton("Cancel", (d, w) -> done.countDown())
          .setOnCancelListener(d -> done.countDown())
          .show();
    });
    try {
      done.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return login[0];
  }
}
