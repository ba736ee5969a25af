/*
 * When a MessageDialog with a content layout is shown, appends the three coordinate inputs to that
 * layout in the order latitude, longitude, altitude. Dialogs of other types are left untouched.
 */
package app.geotag;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util2.MessageDialog;

public class LocationCancelListener implements DialogInterface.OnShowListener{
    public final EditText latitudeInput;
    public final EditText longitudeInput;
    public final EditText altitudeInput;

    public LocationCancelListener(CameraSettingsFragment owner, EditText latitudeInput, EditText longitudeInput, EditText altitudeInput){
        this.latitudeInput = latitudeInput;
        this.longitudeInput = longitudeInput;
        this.altitudeInput = altitudeInput;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(dialog instanceof MessageDialog){
            final MessageDialog messageDialog = (MessageDialog) dialog;
            if(messageDialog != null && messageDialog.contentLayout != null){
                // A view can have only one parent, and addView throws if it already has one. So
                // these EditTexts must not be attached elsewhere when the dialog shows.
                messageDialog.contentLayout.addView(latitudeInput);
                messageDialog.contentLayout.addView(longitudeInput);
                messageDialog.contentLayout.addView(altitudeInput);
            }
        }
    }
}
