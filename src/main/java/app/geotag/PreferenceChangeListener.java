/*
 * Reacts to edits of tagged camera settings before they are saved. For picture and preview size,
 * the new value is the index, as a string, of a resolution in the fragment's lists; it is marked
 * in the radio preference, stored as an int and described in the summary. The magnetic switch
 * enables the declination entry only when it turns off. Three other keys raise change flags.
 * Returning true lets the preference store the new value, and any key not listed returns false, so
 * its change is rejected.
 */
package app.geotag;

import android.preference.Preference;

import gov.s1.s1mobile.geoTag.RadioPrefs;

public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
  public final CameraSettingsFragment fragment;

  public PreferenceChangeListener(CameraSettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String activeTagKey = preference.getKey();
    if(("pictureSizeKey" + CaptureFragment.fragmentTag).equals(activeTagKey)) {
      ((RadioPrefs) preference).selectValue((String) newValue);
      String key = (String) newValue;
      // A non-numeric value throws NumberFormatException, and an index outside the list throws
      // from get. Example: "2" stores 2 and shows pictures.get(2), such as "Capture at 2.1M
      // 1920x1080 (16:9)".
      int value = Integer.valueOf(key);
      fragment.prefs.edit().putInt("pictureSelected" + CaptureFragment.fragmentTag, value).apply();
      Resolution picture = fragment.pictures.get(Integer.valueOf(key));
      preference.setSummary(Resolution.describe(picture, true));
      return true;
    }

    if(("previewSizeKey" + CaptureFragment.fragmentTag).equals(activeTagKey)) {
      ((RadioPrefs)preference).selectValue((String) newValue);
      String key = (String) newValue;
      int value = Integer.valueOf(key);
      fragment.prefs.edit().putInt("previewSelected" + CaptureFragment.fragmentTag, value).apply();
      Resolution preview = fragment.previews.get(Integer.valueOf(key));
      preference.setSummary(Resolution.describe(preview, false));
      return true;
    }

    if(("magneticKey" + CaptureFragment.fragmentTag).equals(activeTagKey)) {
      boolean useTrue = (Boolean)newValue;
      fragment.declinationPref.setEnabled(!useTrue);
      return true;
    }

    if(("declinationKey" + CaptureFragment.fragmentTag).equals(activeTagKey)) {
      fragment.prefs.edit().putBoolean("mDeclinationChange" + CaptureFragment.fragmentTag, true).apply();
      return true;
    }

    if(("nameConvention" + CaptureFragment.fragmentTag).equals(activeTagKey)) {
      fragment.prefs.edit().putBoolean("nameChange" + CaptureFragment.fragmentTag, true).apply();
      return true;
    }

    if(("formatKey" + CaptureFragment.fragmentTag).equals(activeTagKey)) {
      fragment.prefs.edit().putBoolean("formatChange" + CaptureFragment.fragmentTag, true).apply();
      return true;
    }

    return false;
  }
}
