package mobile.app.core.laser.device;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import java.text.DecimalFormatSymbols;

/**
 * Key listener of a numeric VEditText: digits, the minus sign and the locale's decimal separator,
 * matching the locale NumberFormat that VEditText parses with.
 */
public class SignedDecimalKeyListener extends NumberKeyListener {

    public final char[] acceptedChars = ("0123456789-" + DecimalFormatSymbols.getInstance().getDecimalSeparator()).toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return acceptedChars;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
