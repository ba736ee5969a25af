/*
 * Click handler that closes the dialog of a nested preference screen; the fragment argument is
 * accepted but not stored.
 */
package app.geotag;

import android.preference.PreferenceScreen;
import android.view.View;

public class DismissClickListener implements View.OnClickListener
{
  public final PreferenceScreen screen;

  public DismissClickListener(CameraSettingsFragment ignoredFragment, PreferenceScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public void onClick(View v)
  {
    screen.getDialog().dismiss();
  }
}
