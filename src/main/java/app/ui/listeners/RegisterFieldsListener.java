/*
 * Writes a date picked in DatePickerFragment into the Register screen's year, month and day
 * inputs, using the strings exactly as the picker gives them.
 */
package app.ui.listeners;

import app.ui.listeners2.DatePickerFragment;
import com.cylavo.caoparty.Modules.Register;

public class RegisterFieldsListener implements DatePickerFragment.DateListener {
    public final Register register;

    public RegisterFieldsListener(Register register) {
        this.register = register;
    }

    @Override
    public void onDateSelected(String year, String month, String day) {
        Register.getYearInput(register).setText(year);
        Register.getMonthInput(register).setText(month);
        Register.getDateInput(register).setText(day);
    }
}
