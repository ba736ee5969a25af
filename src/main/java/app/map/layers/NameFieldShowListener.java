/*
 * Adds the given EditText to a MessageDialog's contentLayout each time that dialog is shown. Other
 * dialog types are ignored, and the ManageLayersFragment argument is not kept.
 */
package app.map.layers;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util2.MessageDialog;

public class NameFieldShowListener implements DialogInterface.OnShowListener {

    public final EditText nameField;

    public NameFieldShowListener(final ManageLayersFragment layerManager,
                                 final EditText nameField) {

        this.nameField = nameField;
    }

    @Override
    public void onShow(final DialogInterface dialog) {

        if (dialog instanceof MessageDialog) {
            final MessageDialog messageDialog = (MessageDialog) dialog;

            if (messageDialog != null) {
                messageDialog.contentLayout.addView(nameField);
            }
        }
    }
}
