/*
 * Opens the brand icon choice on click by passing the fragment's icon preference and a title to
 * styleDialogToolbar. Returning true marks the click as handled.
 */
package app.geotag;

import android.preference.Preference;

/**
 * CameraSettingsFragment's listener for brand icon selection
 */

public class BrandIconPrefListener implements Preference.OnPreferenceClickListener {

	public final CameraSettingsFragment owner;

	public BrandIconPrefListener(CameraSettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		CameraSettingsFragment.styleDialogToolbar(owner, owner.iconPref, "Choose Brand Icon");
		return true;
	}
}
