/*
 * Turns a view click into a positive-button call on the wrapped dialog listener, passing the
 * dialog given at construction. A null listener makes the click do nothing.
 */
package app.geotag;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveButtonListener implements View.OnClickListener {

    public final DialogInterface.OnClickListener listener;
    /**
     * Handed to the listener so it can dismiss this dialog, or leave it open.
     */
    public final DialogInterface dialog;

    public PositiveButtonListener(DialogInterface.OnClickListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
