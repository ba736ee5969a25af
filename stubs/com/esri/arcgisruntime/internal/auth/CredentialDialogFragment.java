// Stand-in for the ArcGIS Runtime SDK internal class CredentialDialogFragment: asks for a user name and password
// (R.layout.arcgisruntime_cred_dialog); its results are the UserCredential, or null when cancelled.
package com.esri.arcgisruntime.internal.auth;

import android.view.View;
import android.widget.EditText;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.security.UserCredential;

public final class CredentialDialogFragment extends ChallengeDialogFragment {
  public CredentialDialogFragment() {
    super(R.string.arcgisruntime_cred_title, R.string.arcgisruntime_cred_message, R.string.arcgisruntime_cred_sign_in,
        android.R.string.cancel);
  }

  @Override protected Object result(View view, boolean positive) {
    if (!positive) return null;
    return new UserCredential(((EditText) view.findViewById(R.id.arcgisruntime_cred_username)).getText().toString(),
        ((EditText) view.findViewById(R.id.arcgisruntime_cred_password)).getText().toString());
  }
}
