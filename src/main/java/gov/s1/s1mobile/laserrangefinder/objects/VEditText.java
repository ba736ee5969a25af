/*
 * Edit field that parses its text as a number with the default-locale NumberFormat. Constructors
 * given attributes read an integer inputType from R.styleable.VEditText; values other than 0, 1
 * and 12 switch to number input with a SignedDecimalKeyListener. parseInput accepts the text only
 * when the whole string parses, storing the result in value or setting an error. The getters build
 * on parseInput, and setValueAsDouble formats a number back into the field and clears the error.
 */
package gov.s1.s1mobile.laserrangefinder.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import gov.s1.s1mobile.R;
import mobile.app.core.laser.device.SignedDecimalKeyListener;

import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Input field that validates and parses its text as a number
 */
public class VEditText extends AppCompatEditText {

    /**
     * Holds the last parsed or set number. It starts as NaN, becomes 0.0 when the second parse in
     * parseInput throws, and a rejected parse leaves it unchanged.
     */
    public Double value = Double.NaN;
    public SignedDecimalKeyListener keyListener;

    public int inputType = 0;
    /**
     * Used both to parse and to format, so setMaximumFractionDigits changes the text that
     * setValueAsDouble writes.
     */
    public NumberFormat numberFormat;

    /**
     * No attributes are read here, so inputType stays 0, keyListener stays null and the default
     * input is kept.
     */
    public VEditText(Context context) {
        super(context);
        numberFormat = NumberFormat.getInstance();
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberFormat = NumberFormat.getInstance();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.VEditText,
                0, 0);
        try {
            // Attribute index 0 of R.styleable.VEditText (inputType). Values 0, 1 and 12 keep the default input;
            // any other value switches to number input with a SignedDecimalKeyListener as key listener.
            inputType = a.getInteger(0, 0);
            switch (inputType) {
                case 0:
                case 1:
                case 12:
                    break;
                default:
                    setInputType(InputType.TYPE_CLASS_NUMBER);
                    keyListener = new SignedDecimalKeyListener();
                    setKeyListener(keyListener);
                    break;
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * defStyleAttr goes only to super; the styled attributes are read with zero default style, as
     * in the two-argument constructor.
     */
    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        numberFormat = NumberFormat.getInstance();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.VEditText,
                0, 0);
        try {
            inputType = a.getInteger(0, 0);
            switch (inputType) {
                case 0:
                case 1:
                case 12:
                    break;
                default:
                    setInputType(InputType.TYPE_CLASS_NUMBER);
                    keyListener = new SignedDecimalKeyListener();
                    setKeyListener(keyListener);
                    break;
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Succeeds only if the parse consumes the entire text. For example, "12.5" in a locale using
     * '.' stops at index 4, equal to the length, so value becomes 12.5. "12abc" stops at 2, which
     * sets the "Invalid Number" error. Empty text leaves index 0 equal to length 0, so the second
     * parse runs, throws, and sets value to 0.0 with no error shown.
     */
    public final Boolean parseInput() {
        String text = getText().toString();
        ParsePosition position = new ParsePosition(0);
        numberFormat.parse(text, position);
        if (Boolean.valueOf(text.length() == position.getIndex())) {
            try {
                // The text is parsed a second time here, now to take the number itself.
                value = numberFormat.parse(getText().toString()).doubleValue();
            } catch (Exception ex) {
                value = 0.0;
                return false;
            }
            return true;
        }
        setError("Invalid Number");
        return false;
    }

    /**
     * Returns NaN on failure even though the value field keeps its previous number.
     */
    public Double getValueAsDouble() {
        if (parseInput()) return value;
        return Double.NaN;
    }

    public int getValueAsInt() {
        // intValue truncates toward zero: 12.9 gives 12 and -3.7 gives -3. A failure also returns
        // 0, which looks the same as a parsed zero.
        if (parseInput()) return value.intValue();
        return 0;
    }

    public void setInvalid(String msg) {
        setError(msg);
    }

    public void setMaximumFractionDigits(int value) {
        numberFormat.setMaximumFractionDigits(value);
    }

    public void setValueAsDouble(Double value) {
        this.value = value;
        // setError(null) afterwards removes any error left by an earlier failed parse.
        setText(numberFormat.format(value));
        setError(null);
    }

}
