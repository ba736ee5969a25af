/*
 * Handles both dialog buttons. Positive saves the input's text as a preference, then dismisses.
 * Negative only dismisses.
 */
package app.geotag;

import android.content.DialogInterface;
import android.widget.EditText;

public class AzimuthConfirmListener implements DialogInterface.OnClickListener {
    public final CameraSettingsFragment owner;
    public final EditText input;

    public AzimuthConfirmListener(CameraSettingsFragment owner, EditText input){
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:{
                // The key ends with CaptureFragment.fragmentTag, so each tag value keeps its own
                // manual azimuth. The text is saved as typed, with no parsing, so an empty field
                // is stored as an empty string.
                owner.prefs.edit().putString("manualAzimuth" + CaptureFragment.fragmentTag, input.getText().toString()).apply();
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
