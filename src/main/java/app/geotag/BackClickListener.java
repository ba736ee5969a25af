/*
 * Click handler that makes a settings button behave like the system Back key for the fragment's
 * activity.
 */
package app.geotag;

import android.view.View;

public class BackClickListener implements View.OnClickListener
{
  public final CameraSettingsFragment fragment;

  public BackClickListener(CameraSettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
