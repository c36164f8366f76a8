package com.tellalin.pocketmoney;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Writes the picked date into the date-of-birth field as month/day/year, the form showDatePicker
 * reads back. For example, 14 March 1990 becomes "03/14/1990".
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ProfileFragment fragment;

	DateSetListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's months are zero-based.
		fragment.dateOfBirthText.setText(String.format(Locale.US, "%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year));
	}
}
