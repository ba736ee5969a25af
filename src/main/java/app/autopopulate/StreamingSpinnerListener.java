/*
 * When a spinner item is chosen, passes its string form to S1Options.updateStreamingDistanceLabel
 * so the streaming label on the options screen shows the new value.
 */
package app.autopopulate;

import android.view.View;

import gov.s1.s1mobile.settings.S1Options;

public class StreamingSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final S1Options options;

    public StreamingSpinnerListener(S1Options options) {
        this.options = options;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The item's toString() is passed on as is.
        String interval = parent.getItemAtPosition(position).toString();
        S1Options.updateStreamingDistanceLabel(options, interval);
    }
    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
