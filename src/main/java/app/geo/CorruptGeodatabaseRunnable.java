package app.geo;

import app.util2.MessageDialog;

import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * Shows the corrupt geodatabase error on the activity from getInstance(). The constructor
 * argument is ignored.
 */
public class CorruptGeodatabaseRunnable implements Runnable {

    public CorruptGeodatabaseRunnable(MapCalculationDialog d) {
    }

    @Override
    public void run() {

        MessageDialog.showError(S1ViewerActivity.getInstance(), "This Geodatabase is corrupt and cannot be loaded into S1.  You will need to delete this Web Map or Feature Service in Manage Layers and then re-download.");
    }
}
