/*
 * Starts geotag photo capture from the add-feature dialog. It turns on the stored geotag
 * visibility preference if it is off, opens the GeoTagHelper activity without animation, and
 * closes the dialog.
 */
package app.data;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.geotag.CaptureFragment;
import app.util2.AnalyticsHelper;

import gov.s1.s1mobile.geoTag.GeoTagHelper;

public class GeoTagClickListener implements View.OnClickListener {

  public final AddFeatureDialog dialog;

  public GeoTagClickListener(AddFeatureDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    AnalyticsHelper.logItemSelected("S1_AddS1GeoTagPhoto");

    SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(dialog.getContext());

    // setMapRenderer is called only when the preference was off, so repeated taps do not call it
    // again.
    if (!appPreferences.getBoolean("visibilityGeotag", false)) {
      appPreferences.edit().putBoolean("visibilityGeotag", true).apply();
      CaptureFragment.setMapRenderer(true);
    }

    Intent geotagIntent = new Intent(dialog.getActivity(), GeoTagHelper.class);
    geotagIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    geotagIntent.putExtra("GEOTAG", true);
    dialog.startActivity(geotagIntent);
    dialog.dismiss();
  }
}
