/*
 * Opens the measurement override dialog on click by passing the fragment's manual preference and a
 * title to styleDialogToolbar. Returning true marks the click as handled.
 */
package app.geotag;

import android.preference.Preference;

/**
 * CameraSettingsFragment's listener for manual override settings
 */

public class OverridePrefListener implements Preference.OnPreferenceClickListener {

	public final CameraSettingsFragment owner;

	public OverridePrefListener(CameraSettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		CameraSettingsFragment.styleDialogToolbar(owner, owner.manualPref, "Override Measurements");
		return true;
	}
}
