/*
 * Starts a horizontal-distance recomputation on the thread pool every time the watched field gains
 * or loses focus; the focus flag is not checked.
 */
package app.geo;

import android.os.AsyncTask;
import android.view.View;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetFocusListener implements View.OnFocusChangeListener {

    public final OffsetFragment fragment;

    public OffsetFocusListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        fragment.new ComputeHorizontalDistanceTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
