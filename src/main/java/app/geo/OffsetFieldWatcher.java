/*
 * Recomputes horizontal distance as an offset field is typed in. Each onTextChanged starts a new
 * ComputeHorizontalDistanceTask on the thread pool, and the other two callbacks do nothing.
 */
package app.geo;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetFieldWatcher implements TextWatcher {
    public final OffsetFragment fragment;

    public OffsetFieldWatcher(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Each keystroke starts its own task, and pool tasks run in parallel, so they can finish
        // in any order.
        fragment.new ComputeHorizontalDistanceTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void afterTextChanged(Editable s) {
    }
}
