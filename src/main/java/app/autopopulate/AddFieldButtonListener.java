/*
 * Handles the clicks of two buttons on the auto-populate management dialog by reading the clicked
 * view's id. The add-field button opens the add-field dialog for the field currently shown in the
 * management dialog. The active-date button opens a date picker.
 */
package app.autopopulate;

import androidx.fragment.app.FragmentActivity;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import gov.s1.s1mobile.R;

public class AddFieldButtonListener implements View.OnClickListener {
    public final AutoPopMngtFragment fragment;

    public AddFieldButtonListener(AutoPopMngtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddNewAutoPopField:
                // Read from the static field that AutoPopMngtFragment fills in its onCreate, so
                // this is the field whose management dialog was opened most recently.
                String field_Clicked = AutoPopMngtFragment.fieldName;

                FragmentActivity activity = fragment.getActivity();
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                // Any earlier add-field dialog under the same tag is removed in this transaction,
                // so at most one is shown.
                Fragment existingDialog = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("AutoPopAddField");

                if (existingDialog != null) {
                    tx.remove(existingDialog);
                }

                // Putting the transaction on the back stack lets the back button undo it and bring
                // back the removed dialog.
                tx.addToBackStack((String) null);

                AddFieldDialogFragment dialog = AddFieldDialogFragment.newInstance(field_Clicked);
                dialog.show(tx,"AutoPopAddField");
                break;

            case R.id.btnSetActiveDate:
                DatePickerFragment picker = new DatePickerFragment();

                // The picker is shown straight on the activity's manager, without the remove and
                // back-stack steps used above.
                picker.show(fragment.getActivity().getSupportFragmentManager(), "DatePicker");
                break;
        }
    }


}
