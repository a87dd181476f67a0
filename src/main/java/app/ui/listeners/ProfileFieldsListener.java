/*
 * Writes a date picked in DatePickerFragment into the Profile screen's year, month and day fields,
 * using the strings exactly as the picker gives them.
 */
package app.ui.listeners;

import app.ui.listeners2.DatePickerFragment;
import com.cylavo.caoparty.Modules.Profile;

public class ProfileFieldsListener implements DatePickerFragment.DateListener {
    public final Profile profile;

    public ProfileFieldsListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onDateSelected(String year, String month, String day) {
        Profile.getYearField(profile).setText(year);
        Profile.getMonthField(profile).setText(month);
        Profile.getDateField(profile).setText(day);
    }
}
