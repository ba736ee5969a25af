/*
 * Saves the date picked in the dialog as a string under "manualDate" plus the fragment tag, using
 * the manual_date_hint pattern. ActionClickListener later parses that same string when sharing.
 */
package app.geotag;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * CameraSettingsFragment's listener for new date selection
 */

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

	public final CameraSettingsFragment owner;

	public DateSetListener(CameraSettingsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The month is zero-based, as both Calendar and DatePicker expect. Only year, month and
		// day change, so the current time of day stays in the date.
		calendar.set(year, month, dayOfMonth);
		Date date = calendar.getTime();
		String format = owner.getResources().getString(R.string.manual_date_hint);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
		owner.prefs.edit().putString(StringUtils.newBuilder("manualDate").append(CaptureFragment.fragmentTag).toString(), simpleDateFormat.format(date)).apply();
	}
}
