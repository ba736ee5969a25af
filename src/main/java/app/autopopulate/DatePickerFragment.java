/*
 * Shows a date picker for choosing the auto-populate active date. Each choice is reported as text
 * to a listener and saved through AutoPopMngtFragment.saveActiveDate.
 */
package app.autopopulate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public AutoPopListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is the fragment tagged AutoPopMngt, which must implement AutoPopListener or
        // this cast throws; it is looked up again each time the dialog is created.
        listener = (AutoPopListener) getActivity().getSupportFragmentManager().findFragmentByTag("AutoPopMngt");

        // The picker opens on today's date in the device's default time zone.
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The neutral button saves "0" in place of a date, matching the "Always Use Current" text
        // sent to the listener.
        dateDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Use Current", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onOptionChanged("Active Date: Always Use Current");
                AutoPopMngtFragment.saveActiveDate("0");
            }
        });


        return dateDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The date is saved as month-day-year with the picker's month (0 for January), which is
        // how restoreDateField reads it, and shown with the calendar month.
        listener.onOptionChanged("Active Date: " + (month + 1) + "-" + day + "-" + year);
        AutoPopMngtFragment.saveActiveDate(month + "-" + day + "-" + year);
    }

    public interface AutoPopListener {
        void onOptionChanged(String item);
    }
}
