/*
 * Clears the manual override values chosen in the reset dialog, one preference key per box, each
 * suffixed with the fragment tag.
 */
package app.geotag;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * CameraSettingsFragment's listener for manual value reset
 */

public class ResetClickListener implements DialogInterface.OnClickListener {

	public final CameraSettingsFragment owner;
	public final CheckBox azimuthBox;
	public final CheckBox pitchBox;
	public final CheckBox rollBox;
	public final CheckBox locationBox;
	public final CheckBox dateBox;

	public ResetClickListener(CameraSettingsFragment fragment, CheckBox azimuth, CheckBox pitch, CheckBox roll, CheckBox loc, CheckBox date) {
		owner = fragment;
		azimuthBox = azimuth;
		pitchBox = pitch;
		rollBox = roll;
		locationBox = loc;
		dateBox = date;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			try {
				if (azimuthBox.isChecked()) {
					// Azimuth is removed outright, while the other values are set to "". Readers
					// such as ActionClickListener treat a blank string as unset.
					owner.prefs.edit().remove("manualAzimuth" + CaptureFragment.fragmentTag).apply();
				}
				if (pitchBox.isChecked()) {
					owner.prefs.edit().putString("manualPitch" + CaptureFragment.fragmentTag, "").apply();
				}
				if (rollBox.isChecked()) {
					owner.prefs.edit().putString("manualRoll" + CaptureFragment.fragmentTag, "").apply();
				}
				// Clearing the location also drops the fragment's static last location, so a stale
				// fix is not reused.
				if (locationBox.isChecked()) {
					CameraSettingsFragment.lastLocation = null;
					owner.prefs.edit().putString("latitudeString" + CaptureFragment.fragmentTag, "").apply();
					owner.prefs.edit().putString("longitudeString" + CaptureFragment.fragmentTag, "").apply();
					owner.prefs.edit().putString("altitudeString" + CaptureFragment.fragmentTag, "").apply();
				}
				if (dateBox.isChecked()) {
					owner.prefs.edit().putString("manualDate" + CaptureFragment.fragmentTag, "").apply();
				}
				// The dialog closes only when every edit succeeds. An exception is logged and
				// leaves the dialog open.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
