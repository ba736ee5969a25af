// Stand-in for the ArcGIS Runtime SDK internal class ChallengeDialogFragment: the dialog of an authentication
// challenge (layout R.layout.arcgisruntime_*_dialog). Closing it keeps its results and tells
// ChallengeDialogController by the local broadcast "arcgis_auth_challenge_complete"; with the extra
// Intent.ACTION_PICK set, the controller opens the key chain's certificate chooser instead.
package com.esri.arcgisruntime.internal.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.security.AuthenticationChallenge;

public abstract class ChallengeDialogFragment extends DialogFragment {
  private final int mTitle, mMessage, mPositive, mNegative;
  protected Object mResults;
  private boolean mSent;

  protected ChallengeDialogFragment(int title, int message, int positive, int negative) {
    mTitle = title;
    mMessage = message;
    mPositive = positive;
    mNegative = negative;
  }

  /** Kept in the arguments, so the dialog survives being recreated. */
  public void initialize(int layoutId, AuthenticationChallenge challenge) {
    Bundle b = new Bundle();
    b.putInt("layout", layoutId);
    b.putString("url", challenge.getRemoteResource().getUri());
    setArguments(b);
  }

  public Object getResults() { return mResults; }

  /** The results of the dialog's view when closed with the positive (or the negative) button. */
  protected abstract Object result(View view, boolean positive);

  /** Whether the positive button asks for the certificate chooser. */
  protected boolean picks() { return false; }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(getArguments().getInt("layout"), null);
    ((TextView) view.findViewById(R.id.arcgisruntime_challenge_message)).setText(getString(mMessage, getArguments().getString("url")));
    return new AlertDialog.Builder(getActivity()).setTitle(mTitle).setView(view)
        .setPositiveButton(mPositive, (d, w) -> close(result(view, true), picks()))
        .setNegativeButton(mNegative, (d, w) -> close(result(view, false), false)).create();
  }

  @Override public void onCancel(DialogInterface dialog) { close(null, false); }

  private void close(Object results, boolean pick) {
    if (mSent) return;
    mSent = true;
    mResults = results;
    LocalBroadcastManager.getInstance(getActivity())
        .sendBroadcast(new Intent("arcgis_auth_challenge_complete").putExtra(Intent.ACTION_PICK, pick));
  }
}
