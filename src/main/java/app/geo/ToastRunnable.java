package app.geo;

import android.widget.Toast;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class ToastRunnable implements Runnable {

    public final S1ViewerActivity activity;
    public final String message;

    public ToastRunnable(S1ViewerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Uses getInstance() rather than the stored activity. Run this on the UI thread.
        Toast.makeText(S1ViewerActivity.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
