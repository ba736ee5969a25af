/*
 * On the positive button, checks the three typed texts for blanks and parses them as doubles. It
 * then replaces the shared static CameraSettingsFragment.lastLocation and saves the raw texts as
 * preferences keyed by the current capture tag. Bad input shows a toast and leaves the dialog
 * open. The negative button only dismisses.
 */
package app.geotag;

import android.content.DialogInterface;
import android.location.Location;
import android.widget.EditText;
import android.widget.Toast;

public class LocationConfirmListener implements DialogInterface.OnClickListener {
    public final CameraSettingsFragment owner;

    public final EditText latitudeInput;
    public final EditText longitudeInput;
    public final EditText altitudeInput;

    public LocationConfirmListener(CameraSettingsFragment owner, EditText latitudeInput, EditText longitudeInput, EditText altitudeInput){
        this.owner = owner;
        this.latitudeInput = latitudeInput;
        this.longitudeInput = longitudeInput;
        this.altitudeInput = altitudeInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:{
                try {
                    final String latitudeString = latitudeInput.getText().toString();
                    final String longitudeString = longitudeInput.getText().toString();
                    final String altitudeString = altitudeInput.getText().toString();

                    // A blank or lone "." in any field is rejected before parsing. The break
                    // leaves the switch without dismissing, so the user can correct the entry.
                    // Other bad text, such as "1.2.3" or "abc", is left to parseDouble.
                    if ("".equals(latitudeString.trim()) || "".equals(longitudeString.trim()) || "".equals(altitudeString.trim()) || ".".equals(latitudeString.trim()) || ".".equals(longitudeString.trim()) || ".".equals(altitudeString.trim())) {
                        Toast.makeText(owner.getActivity(), "Need all values", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // parseDouble ignores surrounding whitespace and throws NumberFormatException
                    // on malformed text, which lands in the catch. No range check is made, so a
                    // latitude of 95 is accepted.
                    final double latitude = Double.parseDouble(latitudeString);
                    final double longitude = Double.parseDouble(longitudeString);
                    final double altitude = Double.parseDouble(altitudeString);
                    // A new Location replaces the static value only after all three strings have
                    // parsed, so a failed parse leaves the previous location in place.
                    CameraSettingsFragment.lastLocation = new Location("");
                    CameraSettingsFragment.lastLocation.setLatitude(latitude);
                    CameraSettingsFragment.lastLocation.setLongitude(longitude);
                    CameraSettingsFragment.lastLocation.setAltitude(altitude);

                    // The raw strings are stored rather than the doubles, so the saved text is
                    // exactly what was typed. Each key ends with CaptureFragment.fragmentTag.
                    owner.prefs.edit().putString("latitudeString" + CaptureFragment.fragmentTag, latitudeString).apply();
                    owner.prefs.edit().putString("longitudeString" + CaptureFragment.fragmentTag, longitudeString).apply();
                    owner.prefs.edit().putString("altitudeString" + CaptureFragment.fragmentTag, altitudeString).apply();
                } catch (Exception ex) {
                    // The exception's message becomes the toast text. The break skips the dismiss
                    // below and keeps the dialog open.
                    Toast.makeText(owner.context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    break;
                }
                dialog.dismiss();
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE:{
                dialog.dismiss();
                break;
            }
        }
    }
}
