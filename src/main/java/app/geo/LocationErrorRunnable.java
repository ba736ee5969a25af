/*
 * Shows an error dialog explaining that no last known location is available. It runs as a Runnable
 * so it can be posted from non-UI code.
 */
package app.geo;

import android.content.DialogInterface;

import app.util2.MessageDialog;

import static gov.s1.s1mobile.map.S1ViewerActivity.disconnecting;
import static gov.s1.s1mobile.map.S1ViewerActivity.getInstance;

public class LocationErrorRunnable implements Runnable {
    public LocationErrorRunnable(LocationSuccessListener listener) { }

    @Override
    public void run() {
        // Any exception thrown while building or showing the dialog is printed and swallowed, so
        // the posting thread never sees it.
        try {
            MessageDialog.showSimpleDialog(getInstance(), "Cannot get Location",
                    "Cannot get Location because Last Known Location is not available.  " +
                            "To fix this please connect with internal GPS within S1 Mobile Mapper " +
                            "and then try to reconnect to Bluetooth GPS",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Every button dismisses the dialog, but only the positive one clears
                            // the shared static disconnecting flag.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                disconnecting = false;
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
