/*
 * Validates the distance, azimuth and inclination text from the offset fragment when the positive
 * button is pressed. Each value that parses and is in range is written to the fragment's
 * preferences, and each problem is reported in a toast. The dialog closes only when every field
 * passed. Saving a typed azimuth or inclination also sets the matching locked flag on the
 * fragment, which decides how degree-suffixed text is treated on later presses. The negative
 * button saves nothing, ends editing and closes the dialog.
 */
package app.geo;

import android.content.DialogInterface;
import android.widget.Toast;

import gov.s1.s1mobile.exceptions.OutOfRangeException;
import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetDialogListener implements DialogInterface.OnClickListener {
    public final OffsetFragment fragment;

    public OffsetDialogListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                String distanceText = fragment.distanceEdit.getText().toString();
                String azimuthText = fragment.azimuthEdit.getText().toString();
                String inclinationText = fragment.inclinationEdit.getText().toString();
                // The fields are checked independently, so a single press can toast several
                // errors. One failure is enough to keep the dialog open.
                boolean valid = true;

                // Test distance
                try {
                    // Empty text or a lone "." is skipped and still counts as valid, leaving the
                    // stored value unchanged.
                    if (!"".equals(distanceText) && !".".equals(distanceText)) {
                        double value = Double.parseDouble(distanceText);
                        // The value is stored in its double form, so "12" is saved as "12.0" and
                        // "12.50" as "12.5".
                        fragment.preferences.edit().putString("offsetDistance",
                                String.valueOf(value)).apply();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(fragment.context, "Distance: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                // Test azimuth
                try {
                    if (!"".equals(azimuthText) && !".".equals(azimuthText)) {
                        // Azimuth must parse as an int. Text such as "45.5" or "12° TNP" lands in
                        // the NumberFormatException branch, which flags it invalid unless it
                        // carries the "° TNP" suffix.
                        int value = Integer.parseInt(azimuthText);
                        // The range is 0 to 359 inclusive. For example, 360 throws, is caught
                        // below, shows the range message and is not saved.
                        if (value < 0 || value > 359) {
                            throw  new OutOfRangeException("Azimuth: " + value +
                                    " out of range. (0° to 359°)");
                        }

                        fragment.preferences.edit().putString("offsetAzimuth",
                                String.valueOf(value)).apply();

                        // After a typed azimuth is saved, the field is locked. The check means the
                        // flag can only change from false to true.
                        if (!fragment.azimuthLocked) {
                            fragment.azimuthLocked = !fragment.azimuthLocked;
                        }
                    }
                } catch (NumberFormatException e) {
                    // Non-numeric text is only saved when the field is locked and carries the "°
                    // TNP" suffix. For example, "123° TNP" is stored as "123". An unlocked shown
                    // reading is left alone; other text is flagged invalid.
                    if (fragment.azimuthLocked && azimuthText.contains("° TNP")) {
                        fragment.preferences.edit().putString("offsetAzimuth",
                                String.valueOf(azimuthText.replace("° TNP", ""))).apply();
                    } else if (!azimuthText.contains("° TNP")) {
                        Toast.makeText(fragment.context, "Azimuth: " + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                } catch (OutOfRangeException e) {
                    Toast.makeText(fragment.context, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                // Test inclination
                try {
                    if (!"".equals(inclinationText) && !".".equals(inclinationText)) {
                        double value = Double.parseDouble(inclinationText);
                        // The negated comparisons also reject NaN. Text such as "NaN" parses,
                        // fails both tests and is reported as out of range.
                        if (!(value >= -90.0) || !(value <= 90.0)) {
                            throw  new OutOfRangeException("Inclination: " + value +
                                    " out of range. (-90° to +90°)");
                        }

                        fragment.preferences.edit().putString("offsetInclination",
                                String.valueOf(value)).apply();

                        // A saved typed inclination locks the field, as for azimuth.
                        if (!fragment.inclinationLocked) {
                            fragment.inclinationLocked = !fragment.inclinationLocked;
                        }
                    }
                } catch (NumberFormatException e) {
                    // Strips every "°", so "-12.5°" is stored as "-12.5" once it passes the
                    // range check. An unlocked shown reading is left alone.
                    if (fragment.inclinationLocked && inclinationText.contains("°")) {
                        String stripped = inclinationText.replace("°", "");
                        double stripValue;
                        try {
                            stripValue = Double.parseDouble(stripped);
                        } catch (NumberFormatException ex) {
                            // Stripped text that still does not parse becomes NaN, so the range
                            // test rejects it. For example, "abc°" is reported as "Inclination:
                            // abc out of range".
                            stripValue = Double.NaN;
                        }
                        if (!(stripValue >= -90.0) || !(stripValue <= 90.0)) {
                            Toast.makeText(fragment.context, "Inclination: " + stripped +
                                    " out of range. (-90° to +90°)", Toast.LENGTH_SHORT).show();
                            valid = false;
                        } else {
                            // The stripped text is stored as typed rather than reformatted as a
                            // double, so "-12.50°" is saved as "-12.50".
                            fragment.preferences.edit().putString("offsetInclination",
                                    String.valueOf(stripped)).apply();
                        }
                    } else if (!inclinationText.contains("°")) {
                        Toast.makeText(fragment.context, "Inclination: " + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                } catch (OutOfRangeException e) {
                    Toast.makeText(fragment.context, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                // Refresh angle fields
                if (fragment.sensorMode == 4) {
                    fragment.refreshAngleFields(false);
                }

                // dismiss is only called here when every field passed. isEditing stays set while
                // any error remains.
                if (valid) {
                    fragment.isEditing = false;
                    dialog.dismiss();
                }

                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel writes nothing, because values are only saved in the positive branch.
                fragment.isEditing = false;
                dialog.dismiss();
                break;
        }
    }
}
