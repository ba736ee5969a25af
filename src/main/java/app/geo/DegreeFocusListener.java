/*
 * Handles focus changes on the inclination field. It records the editing state on the fragment,
 * removes any degree sign on focus gain so the bare number can be edited, and then starts a
 * horizontal-distance recomputation.
 */
package app.geo;

import android.os.AsyncTask;
import android.view.View;

import gov.s1.s1mobile.map.OffsetFragment;

public class DegreeFocusListener implements View.OnFocusChangeListener {

    public final OffsetFragment fragment;

    public DegreeFocusListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        fragment.isEditing = hasFocus;
        if (hasFocus && fragment.inclinationEdit.getText().toString().contains("°")) {
            String s = fragment.inclinationEdit.getText().toString();
            s = s.replace("°", "");
            fragment.inclinationEdit.setText(s);
        }
        // This runs on every focus change, gained or lost, after the text cleanup above.
        fragment.new ComputeHorizontalDistanceTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
