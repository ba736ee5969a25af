/*
 * Handles the two buttons of a dialog by filling the host form's active text field with a fixed
 * value.
 */
package app.data;

import android.content.DialogInterface;

public class ResetTextClickListener implements DialogInterface.OnClickListener
{
    public final FeatureFormFragment host;

    public ResetTextClickListener(FeatureFormFragment host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            // Positive writes "UNKNOWN" and negative clears the field; any other button leaves
            // both the text and the dialog as they are.
            case DialogInterface.BUTTON_POSITIVE:
                host.activeEditText.setText("UNKNOWN");
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                host.activeEditText.setText("");
                dialog.dismiss();
                break;
        }
    }

}
