package app.autopopulate;

import android.view.View;

import androidx.fragment.app.Fragment;

import b.m.d.a0;
import b.m.d.a_2;
import b.m.d.q;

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
                // The static name of the field currently being managed becomes the node under
                // which the new field will be added.
                String field_Clicked = AutoPopMngtFragment.fieldName;

                b.m.d.d_2 activity = fragment.getActivity();
                q fm = activity.f();
                a0 tx = new a_2(fm);
                // An add-field dialog already under "AutoPopAddField" is handed to this
                // transaction before the new one is shown under that tag.
                Fragment existingDialog = fragment.getActivity().f().b("AutoPopAddField");

                if (existingDialog != null) {
                    tx.b(existingDialog);
                }

                tx.a((String) null);

                AddFieldDialogFragment dialog = AddFieldDialogFragment.newInstance(field_Clicked);
                dialog.show(tx,"AutoPopAddField");
                break;

            case R.id.btnSetActiveDate:
                // The date picker is shown directly with the activity's f(), not through a built
                // transaction.
                DatePickerFragment picker = new DatePickerFragment();

                picker.show(fragment.getActivity().f(), "DatePicker");
                break;
        }
    }


}
