/*
 * Once a MessageDialog with a content layout is shown, appends the held EditText to it. Any other
 * dialog is ignored.
 */
package app.geotag;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util2.MessageDialog;

public class RollCancelListener implements DialogInterface.OnShowListener{
    public final EditText input;

    public RollCancelListener(CameraSettingsFragment owner, EditText input){
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(dialog instanceof MessageDialog){
            final MessageDialog messageDialog = (MessageDialog) dialog;
            if(messageDialog != null && messageDialog.contentLayout != null){
                // addView throws if the input already has a parent, so it must be detached first.
                messageDialog.contentLayout.addView(input);
            }
        }
    }
}
