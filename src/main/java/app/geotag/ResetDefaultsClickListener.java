/*
 * Restores geotag settings by wiping the fragment's shared preferences, writing back a few
 * defaults and then leaving the settings screen.
 */
package app.geotag;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Toast;

import gov.s1.s1mobile.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ResetDefaultsClickListener implements Preference.OnPreferenceClickListener
{
  public final CameraSettingsFragment fragment;

  public ResetDefaultsClickListener(CameraSettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    SharedPreferences.Editor editor = fragment.prefs.edit();
    // clear removes every key in this preferences file, including values for other tags. commit
    // finishes the wipe synchronously, so the writes below, made with new editors, land after it.
    editor.clear();
    editor.commit();
    Set<String> displayDefaults = new HashSet<>(Arrays.asList(
      fragment.getResources().getStringArray(R.array.multiEntry_Default)
    ));
    // The two display-hide sets are restored from the multiEntry_Default array under fixed keys
    // without the tag suffix.
    fragment.prefs.edit().putStringSet("displayHideKeyCameraFragment", displayDefaults).commit();
    fragment.prefs.edit().putStringSet("displayHideKeyCameraFragmentAttachment", displayDefaults).commit();
    fragment.prefs.edit().putString("nameConvention" + CaptureFragment.fragmentTag, "").apply();
    // Raises nameChange, the same flag PreferenceChangeListener sets when the name convention is
    // edited.
    fragment.prefs.edit().putBoolean("nameChange" + CaptureFragment.fragmentTag, true).apply();
    Toast.makeText(fragment.context, "Geotag Settings Reset to Default.  Settings must close to reset values", Toast.LENGTH_LONG).show();
    //remove the current preference screen and go back to the last screen
    fragment.getActivity().onBackPressed();
    return true;
  }
}
