/*
 * Long-press listener that calls S1ViewerActivity.recenterOnLocation with the "long" tag and
 * returns true, consuming the press.
 */
package app.geo;

import android.view.View;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class RecenterLongClickListener implements View.OnLongClickListener {
    public final S1ViewerActivity viewer;
    public RecenterLongClickListener(S1ViewerActivity viewer){
        this.viewer = viewer;
    }
    @Override
    public boolean onLongClick(View v) {
        S1ViewerActivity.recenterOnLocation(viewer, "long");
        return true;
    }

}
