/*
 * Recomputes horizontal distance after each edit of the watched text. onTextChanged starts a
 * ComputeHorizontalDistanceTask with a null argument on the thread pool, and the before and after
 * callbacks are empty.
 */
package app.geo;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetTextWatcher implements TextWatcher {

    public final OffsetFragment fragment;

    public OffsetTextWatcher(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.new ComputeHorizontalDistanceTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
