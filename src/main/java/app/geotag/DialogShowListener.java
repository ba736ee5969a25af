/*
 * Fills the override dialog when it appears. If the dialog is a MessageDialog with a content
 * layout, the six checkboxes are placed between two spacer views from FormUtils; otherwise nothing
 * happens. The azimuth box acts as a master switch and copies its state to the other five whenever
 * it changes.
 */
package app.geotag;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.data.FormUtils;
import app.util2.MessageDialog;

/**
 * CameraSettingsFragment's listener for manual dialog creation
 */

public class DialogShowListener implements DialogInterface.OnShowListener {

	public final CameraSettingsFragment owner;
	public final CheckBox azimuthBox;
	public final CheckBox pitchBox;
	public final CheckBox rollBox;
	public final CheckBox locationBox;
	public final CheckBox dateBox;
	public final CheckBox elevationBox;

	public DialogShowListener(CameraSettingsFragment fragment, final CheckBox azimuth, final CheckBox pitch, final CheckBox roll, final CheckBox loc, final CheckBox date, final CheckBox elevation) {
		owner = fragment;
		azimuthBox = azimuth;
		pitchBox = pitch;
		rollBox = roll;
		locationBox = loc;
		dateBox = date;
		elevationBox = elevation;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		if (dialogInterface instanceof MessageDialog) {
			MessageDialog dialog = (MessageDialog) dialogInterface;
			if (dialog != null) {
				LinearLayout layout = dialog.contentLayout;
				if (layout != null) {
					// Checking or unchecking azimuth sets pitch, roll, location, date and
					// elevation to the same state. Each of those can still be toggled alone
					// afterwards without affecting azimuth.
					azimuthBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							pitchBox.setChecked(isChecked);
							rollBox.setChecked(isChecked);
							locationBox.setChecked(isChecked);
							dateBox.setChecked(isChecked);
							elevationBox.setChecked(isChecked);
						}
					});
					// The spacers bracket the boxes, which appear top to bottom in the order they
					// are added.
					layout.addView(FormUtils.createWrappedView(owner.themedContext));
					layout.addView(azimuthBox);
					layout.addView(pitchBox);
					layout.addView(rollBox);
					layout.addView(locationBox);
					layout.addView(dateBox);
					layout.addView(elevationBox);
					layout.addView(FormUtils.createWrappedView(owner.themedContext));
				}
			}
		}
	}
}
