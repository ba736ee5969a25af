// Stand-in for the ArcGIS Runtime SDK internal class CertificateDialogFragment: tells that the server asks for a
// client certificate (R.layout.arcgisruntime_cert_dialog); its positive button opens the key chain's chooser,
// whose choice ChallengeDialogController takes as the results.
package com.esri.arcgisruntime.internal.auth;

import android.view.View;
import com.esri.arcgisruntime.R;

public final class CertificateDialogFragment extends ChallengeDialogFragment {
  public CertificateDialogFragment() {
    super(R.string.arcgisruntime_cert_title, R.string.arcgisruntime_cert_message, R.string.arcgisruntime_cert_choose,
        android.R.string.cancel);
  }

  @Override protected Object result(View view, boolean positive) { return null; }

  @Override protected boolean picks() { return true; }
}
