package common.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Small text helpers shared by the forms and the geotag camera: building strings and preference
 * keys, filling and reading text fields, and reporting an exception to the user.
 */
public class StringUtils {

    /** A builder holding the parts, ready for more appends. */
    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) builder.append(part);
        return builder;
    }

    /** The parts joined into one string; a null part gives "null", as with +. */
    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    /** Appends the parts to the builder itself and returns its whole text. */
    public static String append(StringBuilder builder, Object... parts) {
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }

    /** A boolean preference stored under key + tag (the per-fragment key suffix). */
    public static boolean getFlag(StringBuilder key, String tag, SharedPreferences prefs, boolean defaultValue) {
        return prefs.getBoolean(key.append(tag).toString(), defaultValue);
    }

    /** Logs the exception and shows its message in a toast of the given length. */
    public static void showException(Exception e, Context context, int duration) {
        e.printStackTrace();
        if (context != null) Toast.makeText(context, String.valueOf(e.getMessage()), duration).show();
    }

    /** Shows map[key] in the view; a missing or null value clears it. */
    public static void setTextFromMap(Map<String, ?> map, String key, TextView view) {
        Object value = map.get(key);
        view.setText(value == null ? "" : String.valueOf(value));
    }

    /** The path without trailing separators, so one can be added before a file name. */
    public static String normalizePath(String path) {
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    public static boolean selectedItemEquals(Spinner spinner, String text) {
        return text.equals(String.valueOf(spinner.getSelectedItem()));
    }

    public static boolean textEquals(TextView view, String text) {
        return view.getText().toString().equals(text);
    }

    /** A number typed in the view; throws NumberFormatException when it is not one. */
    public static double parseDouble(TextView view) {
        return Double.parseDouble(view.getText().toString().trim());
    }

    public static void showToast(Fragment fragment, String message, int duration) {
        Toast.makeText(fragment.getActivity(), message, duration).show();
    }
}
