/*
 * Handles the naming-convention dialog's buttons. A valid name is saved and applied, and the
 * dialog then closes.
 */
package app.geotag;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import app.util2.AppUtils;

/**
 * CameraSettingsFragment's listener for interpreting dialog choices
 */

public class NamingConventionClickListener implements DialogInterface.OnClickListener {

	public final CameraSettingsFragment owner;

	public NamingConventionClickListener(CameraSettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Negative closes the dialog. Positive closes it only after a valid save, and any other
		// button leaves it open.
		boolean clicked = (which == DialogInterface.BUTTON_NEGATIVE);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			EditText editText = owner.nameConventionPref.editText;
			if (editText != null) {
				String editString = editText.getText().toString();
				// The convention must contain "$count". For example, "Site_$count" is saved, while
				// "Site" shows a toast and keeps the dialog open for editing.
				if (editString != null && !AppUtils.isEmpty(editString) && editString.indexOf("$count") >= 0) {
					owner.prefs.edit().putString(StringUtils.newBuilder("nameConvention").append(CaptureFragment.fragmentTag).toString(), editString).apply();
					// The nameChange flag is set with the convention before initNameConvention
					// re-reads the settings.
					owner.prefs.edit().putBoolean(StringUtils.newBuilder("nameChange").append(CaptureFragment.fragmentTag).toString(), true).apply();
					owner.initNameConvention();
					clicked = true;
				} else {
					Toast.makeText(owner.context, owner.getResources().getString(R.string.namingConvention_no_count), Toast.LENGTH_LONG).show();
				}
			}
		}
		if (clicked) {
			owner.nameConventionPref.getDialog().dismiss();
		}
	}
}
