/*
 * Gives a view a pressed look: on touch down its background takes the theme's pager color, and on
 * touch up it goes back to transparent.
 */
package app.geo;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import app.util2.ThemeUtils;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class ButtonTouchListener implements View.OnTouchListener {
    public final S1ViewerActivity activity;

    public ButtonTouchListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(ThemeUtils.getPagerBackColor());
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                view.setBackgroundColor(Color.TRANSPARENT);
                view.invalidate();
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still runs
        // after the color change.
        return false;
    }
}
