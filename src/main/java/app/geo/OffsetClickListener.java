/*
 * Click handler that passes its fragment and its one image button to OffsetFragment.toggleLocks,
 * with null in the first button position.
 */
package app.geo;

import android.view.View;
import android.widget.ImageButton;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetClickListener implements View.OnClickListener {

    public final OffsetFragment fragment;
    public final ImageButton button;

    public OffsetClickListener(OffsetFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        OffsetFragment.toggleLocks(fragment, null, button);
    }
}
