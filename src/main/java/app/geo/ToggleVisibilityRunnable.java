/*
 * Shows or hides the activity's bottom layout. Hiding uses GONE, so the layout also gives up its
 * space. The call touches a view, so it must run on the UI thread.
 */
package app.geo;

import android.view.View;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class ToggleVisibilityRunnable implements Runnable {

    public final S1ViewerActivity activity;
    public final boolean visible;

    public ToggleVisibilityRunnable(S1ViewerActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}
