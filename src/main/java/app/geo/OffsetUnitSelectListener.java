/*
 * Saves the chosen offset unit's list position to the fragment's preferences under "offsetUnit",
 * so the choice is kept. Clearing the selection changes nothing.
 */
package app.geo;

import android.view.View;
import android.widget.AdapterView;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetUnitSelectListener implements AdapterView.OnItemSelectedListener {
    public final OffsetFragment fragment;

    public OffsetUnitSelectListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The stored value is the spinner position, so reordering the unit list would change what
        // a saved value means. apply writes in the background.
        fragment.preferences.edit().putInt("offsetUnit", pos).apply();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do
    }
}
