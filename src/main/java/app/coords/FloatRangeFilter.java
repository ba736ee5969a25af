/*
 * Input filter that keeps an edit only if the whole resulting text parses as a float within the
 * two bounds, given in either order.
 */
package app.coords;

import android.text.InputFilter;
import android.text.Spanned;

public class FloatRangeFilter implements InputFilter {
    public float min, max;

    public FloatRangeFilter(String min, String max) {
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Rebuilds the post-edit text: typing 1 after 90 in a 0..90 field gives 901, so ""
            // drops it; deletions have an empty source, so returning "" still applies them.
            float input = Float.parseFloat(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            boolean isInRange = max > min ? (input >= min && input <= max) : (input >= max && input <= min);
            if (isInRange) {
                return null; // Allow changes
            }
        } catch (NumberFormatException ignored) {}
        return ""; // Block changes
    }
}
