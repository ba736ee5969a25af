/*
 * A dialog where the user types a new sub-field name for one auto-populate field. newInstance
 * passes the field name in the arguments, and onCreate copies it into a static field.
 * SubmitFieldListener reads that static field and the input box, writes the new entry, then calls
 * reopenManagementDialog so the management dialog is rebuilt with the new checkbox.
 * DismissClickListener closes the dialog without saving.
 */
package app.autopopulate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util2.AnalyticsHelper;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

public class AddFieldDialogFragment extends DialogFragment {

    public EditText fieldInput = null;
    /**
     * Static, so it is shared by every instance and read directly by SubmitFieldListener. It holds
     * the value from the most recently created dialog's arguments.
     */
    public static String fieldName;
    public View rootView;


    /**
     * Logs an analytics selection event on each call, then stores the field name under
     * "field_Clicked" so it survives fragment recreation.
     */
    public static AddFieldDialogFragment newInstance(String field_Clicked) {
        AnalyticsHelper.logItemSelected("S1_CreateNewAutoPopulateField");
        AddFieldDialogFragment setValues = new AddFieldDialogFragment();

        Bundle args = new Bundle();
        args.putString("field_Clicked", field_Clicked);
        setValues.setArguments(args);

        return setValues;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it applies when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragmentAutoPopFields));
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            fieldName = getArguments().getString("field_Clicked");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_auto_populate_add_field, container, false);

        // Kept in a field because SubmitFieldListener reads the typed text from it.
        fieldInput = (EditText) rootView.findViewById(R.id.edtFieldToAddAutoPop);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ThemeUtils.styleToolbar(toolbar, "Add Field", 0, null);

        Button btnCancel = rootView.findViewById(R.id.btnCancelAddAutoPopField);
        Button btnSubmit = rootView.findViewById(R.id.btnSubmitAddAutoPopField);

        btnCancel.setOnClickListener(new DismissClickListener(this));
        btnSubmit.setOnClickListener(new SubmitFieldListener(this));

        return rootView;
    }

    /**
     * Does nothing unless a dialog tagged "AutoPopMngt" is present. The new management dialog gets
     * the same "field_Clicked" argument, so its onCreate sets AutoPopMngtFragment.fieldName to the
     * same field and its view is built again from the saved XML.
     */
    public final void reopenManagementDialog() {
        AutoPopMngtFragment existingDialog = (AutoPopMngtFragment) getActivity().getSupportFragmentManager().findFragmentByTag("AutoPopMngt");
        if (existingDialog != null) {
            // dismiss before recreating
            existingDialog.dismiss();

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();

            // recreate using stored field name
            String fldName = fieldName; // from getArguments()

            AutoPopMngtFragment recreated = new AutoPopMngtFragment();
            Bundle args = new Bundle();
            args.putString("field_Clicked", fldName);
            recreated.setArguments(args);
            recreated.show(tx, "AutoPopMngt");
        }
    }
}
