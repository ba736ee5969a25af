/*
 * Puts the rename text field into a MessageDialog's content area once that dialog is shown, when
 * its layout exists to hold the field.
 */
package app.data;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util2.MessageDialog;

public class RenameDialogShowListener implements DialogInterface.OnShowListener
{

    public final EditText input;

    public RenameDialogShowListener(TracklogManagementFragment fragment, EditText input){
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        if (dialog instanceof MessageDialog)
        {
            LinearLayout layout = ((MessageDialog) dialog).contentLayout;
            if (layout != null)
            {
                // Other dialog types, or a dialog without a content layout, get no field.
                layout.addView(input);
                layout.invalidate();
            }
        }
    }

}
