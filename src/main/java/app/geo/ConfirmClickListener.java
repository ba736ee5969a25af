/*
 * Dialog click listener that calls S1ViewerActivity.updateSelection only for id -1, which is the
 * value of DialogInterface.BUTTON_POSITIVE; any other button does nothing here.
 */
package app.geo;

import android.content.DialogInterface;

import gov.s1.s1mobile.map.S1ViewerActivity;

    public class ConfirmClickListener implements DialogInterface.OnClickListener {
        public final S1ViewerActivity viewer;
        public ConfirmClickListener(S1ViewerActivity viewer){
            this.viewer = viewer;
        }
        public void onClick(DialogInterface dialog, int id) {
            if (id==-1) {
                S1ViewerActivity.updateSelection(viewer);
            }

        }

    }
