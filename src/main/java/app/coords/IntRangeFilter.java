/*
 * Input filter that keeps an edit only if the whole resulting text parses as an int within the two
 * bounds, given in either order.
 */
package app.coords;

import android.text.InputFilter;
import android.text.Spanned;

public class IntRangeFilter implements InputFilter {
    public int min, max;

    public IntRangeFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    public IntRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Same check as the float filter but with Integer.parseInt, so a decimal point, a lone
            // minus sign or a value past int range fails to parse and the typed text is dropped;
            // typing 6 after 6 in a 0..60 field gives 66 and is refused.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            boolean isInRange = max > min ? (input >= min && input <= max) : (input >= max && input <= min);
            if (isInRange) {
                return null; // Allow changes
            }
        } catch (NumberFormatException ignored) {}
        return ""; // Block changes
    }
}
