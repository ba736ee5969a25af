/*
 * Checks IntRangeFilter both on a live EditText and by calling filter directly. A null result
 * accepts the change and an empty string rejects it.
 */
package app.coords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.widget.EditText;
import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntRangeFilterTest {

    @Test
    public void typedDigitIsKeptOnlyWhileTheNumberStaysInRange() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new IntRangeFilter("0", "90")});
        field.append("9");
        // Typing 9 then 1 would make 91, above 90, so the 1 is dropped. Typing 0 makes 90, which
        // is kept because the bound is inclusive.
        field.append("1");
        assertEquals("9", field.getText().toString());
        field.append("0");
        assertEquals("90", field.getText().toString());
    }

    @Test
    public void boundsMayComeInEitherOrderAndNonNumbersAreBlocked() {
        IntRangeFilter reversed = new IntRangeFilter(10, -10);
        // The bounds 10 and -10 are given in reverse order. Inserting 5 after "-" gives -5, inside
        // the range, while inserting 1 after "-1" gives -11, outside it.
        assertNull(reversed.filter("5", 0, 1, new SpannableString("-"), 1, 1));
        assertEquals("", reversed.filter("1", 0, 1, new SpannableString("-1"), 2, 2));
        assertEquals("", reversed.filter("x", 0, 1, new SpannableString(""), 0, 0));
    }
}
