/*
 * Shows a system date picker dialog and reports the chosen date as zero-padded strings. The start
 * date and the listener live in static fields, so show and setListener on one instance feed the
 * new fragment that show creates, and that fragment's onCreateDialog reads them.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    public interface DateListener {
        void onDateSelected(String year, String month, String day);
    }

    public static DateListener dateListener;
    public static int day, month, year;

    /**
     * month goes straight to DatePickerDialog, which counts months from 0.
     */
    public void show(FragmentManager manager, int dayOfMonth, int month, int year){
        this.day = dayOfMonth;
        this.month = month;
        this.year = year;
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.show(manager, "datePicker");
    }

    public void setListener(DateListener dateListener){
        this.dateListener = dateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = this.year;
        int month = this.month;
        int day = this.day;

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        NumberFormat decimalFormat = new DecimalFormat("00");
        String yearStr = String.valueOf(year);
        // DatePicker months run from 0, so 0 becomes "01" and 11 becomes "12", while a day of 5
        // becomes "05".
        String monthStr = decimalFormat.format(month + 1);
        String dayStr = decimalFormat.format(day);
        dateListener.onDateSelected(yearStr, monthStr, dayStr);
    }
}
