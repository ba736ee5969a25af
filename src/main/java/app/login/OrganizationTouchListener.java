/*
 * Shared single touch listener that hands each touch to OrganizationOrPublic.onTouchHighlightCopy
 * and returns false, so the view's own touch and click handling still runs.
 */
package app.login;

import android.view.MotionEvent;
import android.view.View;

import gov.s1.s1mobile.startuplogin.OrganizationOrPublic;

public final class OrganizationTouchListener implements View.OnTouchListener {
    public static final OrganizationTouchListener instance = new OrganizationTouchListener();

    private OrganizationTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OrganizationOrPublic.onTouchHighlightCopy(view, motionEvent);
        return false;
    }
}
