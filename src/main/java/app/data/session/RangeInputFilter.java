/*
 * Rejects any edit that would leave a text field's number outside the range between min and max,
 * with the bounds accepted in either order.
 */
package app.data.session;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter
{
        public double min , max;

        public RangeInputFilter(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try {
                // text as it would read after the edit
                String removed = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                // Example: dest "12" with "5" typed at position 2 gives "125", which parses to 125
                // and is blocked for a range of 0 to 100.
                String result =  removed.substring(0, dstart) + source.toString() + removed.substring(dstart);

                // A lone "." or "-" cannot be parsed yet but is let through so a number can be
                // started with it.
                if (".".equalsIgnoreCase(result) || "-".equalsIgnoreCase(result))
                    return null;

                boolean isInRange;
                double input = Double.parseDouble(result);

                if (max > min)
                    isInRange = isInRange(min, max, input);
                else
                    isInRange = isInRange(max, min, input);

                // Returning "" replaces the typed text with nothing, which blocks it; returning
                // null keeps the edit as typed.
                if (!isInRange)
                    return "";

            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }

            return null;
        }

        private boolean isInRange(double low, double high, double value) {
            // Either order is accepted; when low equals high, only that exact value passes.
            return high > low ? value >= low && value <= high : value >= high && value <= low;
        }

}
