/*
 * Long-click handler that passes its fragment and both stored buttons to
 * OffsetFragment.toggleLocks. It then returns true, so the long press counts as consumed and no
 * ordinary click follows.
 */
package app.geo;

import android.view.View;
import android.widget.ImageButton;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetLongClickListener implements View.OnLongClickListener{

    public final OffsetFragment fragment;
    public final ImageButton firstButton;
    public final ImageButton secondButton;

    public OffsetLongClickListener(OffsetFragment fragment, ImageButton firstButton, ImageButton secondButton) {
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public boolean onLongClick(View v) {
        OffsetFragment.toggleLocks(fragment, firstButton, secondButton);
        return true;
    }
}
