// Stand-in for the ArcGIS Runtime SDK internal class SelfSignedDialogFragment: asks whether to trust a server's
// untrusted certificate (R.layout.arcgisruntime_selfsigned_dialog); its results are the SelfSignedResponse.
package com.esri.arcgisruntime.internal.auth;

import android.view.View;
import android.widget.CheckBox;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.security.SelfSignedResponse;

public final class SelfSignedDialogFragment extends ChallengeDialogFragment {
  public SelfSignedDialogFragment() {
    super(R.string.arcgisruntime_selfsigned_title, R.string.arcgisruntime_selfsigned_message,
        R.string.arcgisruntime_selfsigned_trust, R.string.arcgisruntime_selfsigned_distrust);
  }

  @Override protected Object result(View view, boolean positive) {
    return new SelfSignedResponse(positive, ((CheckBox) view.findViewById(R.id.arcgisruntime_selfsigned_remember)).isChecked());
  }
}
