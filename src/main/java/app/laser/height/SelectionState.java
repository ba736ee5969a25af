package app.laser.height;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * The "Height" dialog: asks for the height of the laser above the ground and keeps it in
 * lastHeight. Opened from a form with the vertical distance as "param1"; opened without arguments
 * (laser feature capture) it then places the shot point.
 */
public class SelectionState extends DialogFragment {

    /** The last height entered, null until one is; the form's HEIGHT is lastHeight minus the vertical distance. */
    public static Double lastHeight;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (lastHeight != null)
            input.setText(String.valueOf(lastHeight));
        return new AlertDialog.Builder(getActivity())
                .setTitle("Height")
                .setMessage(reading())
                .setView(input)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", (dialog, which) -> {
                    Double previous = lastHeight;
                    try {
                        lastHeight = Double.valueOf(input.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (getArguments() == null)
                        S1ViewerActivity.recordLocation(previous == null ? 0.0 : previous, lastHeight);
                })
                .create();
    }

    /** Shows a new vertical distance while the dialog is open. */
    public void update(Double height) {
        if (getArguments() != null)
            getArguments().putDouble("param1", height);
        if (getDialog() != null)
            ((AlertDialog) getDialog()).setMessage(reading());
    }

    public String reading() {
        return getArguments() == null ? "Enter the height of the laser above the ground." : "Vertical distance: " + getArguments().getDouble("param1");
    }
}
