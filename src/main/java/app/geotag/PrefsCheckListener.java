/*
 * Holds the settings fragment for CheckBoxPrefs change callbacks; this class overrides no callback
 * method itself.
 */
package app.geotag;

import gov.s1.s1mobile.geoTag.CheckBoxPrefs;

/**
 * CameraSettingsFragment's Listener for preference changes
 */

public class PrefsCheckListener implements CheckBoxPrefs.OnPrefsChangedListener {

	public final CameraSettingsFragment owner;

	public PrefsCheckListener(CameraSettingsFragment fragment) {
		owner = fragment;
	}
}
