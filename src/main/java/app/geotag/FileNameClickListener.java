/*
 * Validates the name typed into the rename dialog and, when it is accepted, sets the fragment's
 * final file name and label. The soft keyboard is toggled on every button outcome.
 */
package app.geotag;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import common.text.StringUtils;

import java.util.regex.Pattern;

/**
 * CaptureFragment's listener for file rename
 */

public class FileNameClickListener implements DialogInterface.OnClickListener {

	public final CaptureFragment owner;
	public final EditText nameField;
	public final InputMethodManager inputManager;
	public final String[] parts;

	public FileNameClickListener(CaptureFragment fragment, final EditText field, final InputMethodManager manager, final String[] split) {
		owner = fragment;
		nameField = field;
		inputManager = manager;
		parts = split;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		if (i == DialogInterface.BUTTON_NEGATIVE) {
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} else if (i == DialogInterface.BUTTON_POSITIVE) {
			// Rejects any of . / * " : ? | < >. The backslash in the pattern only escapes the pipe
			// inside the class.
			Pattern p = Pattern.compile("[./*\":?\\|<>]", Pattern.CASE_INSENSITIVE);
			String entered = nameField.getText().toString().trim();

			if (p.matcher(entered).find()) {
				Toast.makeText(owner.appContext, "Illegal character(s)", Toast.LENGTH_LONG).show();
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

			} else if ("".equals(entered)) {
				Toast.makeText(owner.appContext, "Empty file name", Toast.LENGTH_LONG).show();
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			} else {
				// The old extension is kept from parts[1], so "site1" with parts {"img", "jpg"}
				// becomes "site1.jpg".
				owner.finalName = StringUtils.newBuilder(entered, ".")
						.append(parts[1])
						.toString();
				owner.imageNameText.setText(owner.finalName);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		}
	}
}
