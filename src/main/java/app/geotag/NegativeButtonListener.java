/*
 * Turns a view click into a negative-button call on the wrapped dialog listener, passing null as
 * the dialog argument. A null listener makes the click do nothing.
 */
package app.geotag;

import android.content.DialogInterface;
import android.view.View;

public final class NegativeButtonListener implements View.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public NegativeButtonListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
