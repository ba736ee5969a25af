/*
 * Forwards a click on one of the offset fragment's lock buttons to OffsetFragment.toggleLocks,
 * passing the stored button rather than the clicked view, with null as the third argument.
 */
package app.geo;

import android.view.View;
import android.widget.ImageButton;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetButtonClickListener implements View.OnClickListener {
    public final OffsetFragment fragment;
    public final ImageButton button;

    public OffsetButtonClickListener(OffsetFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        OffsetFragment.toggleLocks(fragment, button, null);
    }
}
