/*
 * Links a geodatabase Field to the kind of input that edits it, its current string value, a hint
 * and the row view holding the widgets. getEditText and getAutoCompleteView look up children of
 * view by id, so setView must be called before them.
 */
package app.data.session;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.esri.arcgisruntime.data.Field;

import gov.s1.s1mobile.R;

public class FieldEditor
{
    public enum InputType {SPINNER, EDIT_TEXT, DATE_PICKER, NOT_SUPPORTED}
    public InputType inputType;
    public Field field;
    public String value;
    public View view;
    public String hint;

    public void setInputType(InputType inputType) {
        this.inputType = inputType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public InputType getInputType() {
        return inputType;
    }

    public EditText getEditText() {
        return view.findViewById(R.id.editText);
    }

    public Field getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public AutoCompleteTextView getAutoCompleteView() {
        return view.findViewById(R.id.autoCompleteTextView);
    }

    public void setField(Field field) {
        this.field = field;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Only SPINNER maps to the autocomplete view; every other type, including DATE_PICKER and
     * NOT_SUPPORTED, gets the edit text.
     */
    public View getInputWidget() {
        if (inputType == InputType.SPINNER)
            return getAutoCompleteView();
        return getEditText();
    }
}
