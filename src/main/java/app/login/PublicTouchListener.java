/*
 * Shared single touch listener that passes each touch to OrganizationOrPublic.onTouchHighlight and
 * returns false, leaving the view's normal handling in place.
 */
package app.login;

import android.view.MotionEvent;
import android.view.View;

import gov.s1.s1mobile.startuplogin.OrganizationOrPublic;

public final class PublicTouchListener implements View.OnTouchListener {
    public static final PublicTouchListener instance = new PublicTouchListener();

    private PublicTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OrganizationOrPublic.onTouchHighlight(view, motionEvent);
        return false;
    }
}
