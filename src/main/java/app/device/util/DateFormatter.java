/*
 * Turns server timestamps into a localized "published" label, and checks whether the current clock
 * time falls inside an "HH:mm-HH:mm" window. The constructor builds its own SettingsStore, and
 * that store's language picks one of two layouts: English month abbreviations or the
 * resource-string layout. Both methods catch their own exceptions, so callers get an empty string
 * or false instead of an error.
 */
package app.device.util;

import android.content.Context;
import android.text.format.DateFormat;

import app.settings.SettingsStore;

import com.cylavo.caoparty.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    public Context context;
    public SettingsStore settingsStore;
    public DateFormatter(Context context) {
        this.context = context;
        this.settingsStore = new SettingsStore(context);
    }
    public String formatPublishedDate(String dateToParse) {
        // The pattern expects ISO-8601 with milliseconds and a literal Z. The UTC zone set next is
        // what makes that Z mean UTC. Locale.US keeps parsing independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = "";
        try {
            Date parsed = sdf.parse(dateToParse);
            // DateFormat.format reads the fields in the device's default time zone, so day, month
            // and year are local values rather than UTC values.
            int day = Integer.parseInt(String.valueOf(DateFormat.format("dd", parsed)));
            int month = Integer.parseInt(String.valueOf(DateFormat.format("MM", parsed)));
            int year = Integer.parseInt(String.valueOf(DateFormat.format("yyyy", parsed)));
            // English layout example: year Y, month 3, day 5 gives the published label followed by
            // " Y Mar 5". Other languages give label, year, year-suffix, month, month-suffix, day,
            // day-suffix with no spaces.
            if (settingsStore.getLanguage().equals("en")) {
                date = context.getString(R.string.published) + " " + year + " ";
                switch (month) {
                    case 1:
                        date+="Jan";
                        break;
                    case 2:
                        date+="Feb";
                        break;
                    case 3:
                        date+="Mar";
                        break;
                    case 4:
                        date+="Apr";
                        break;
                    case 5:
                        date+="May";
                        break;
                    case 6:
                        date+="Jun";
                        break;
                    case 7:
                        date+="Jul";
                        break;
                    case 8:
                        date+="Aug";
                        break;
                    case 9:
                        date+="Sep";
                        break;
                    case 10:
                        date+="Oct";
                        break;
                    case 11:
                        date+="Nov";
                        break;
                    case 12:
                        date+="Dec";
                        break;
                    default:
                        date+=String.valueOf(month);
                        break;
                }
                date += " " + day;
            }
            else date = context.getString(R.string.published) + year + context.getString(R.string.year) + month + context.getString(R.string.month) + day + context.getString(R.string.date);
        } catch (ParseException e) {e.printStackTrace();}
        // Stays empty when the timestamp does not match the pattern.
        return date;
    }
    public boolean isWithinHours(String hoursRange) {
        try {
            // Splitting on "-" means the range needs exactly one dash; any other part count skips
            // the check and returns false.
            String[] times = hoursRange.split("-");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Formatting the current time and parsing it back drops the date part. All three Dates
            // then share the same day and compare by time of day only.
            String currentTimeString = sdf.format(Calendar.getInstance().getTime());
            Date currentTime = sdf.parse(currentTimeString);
            if (times.length == 2) {
                Date startTime = sdf.parse(times[0].trim());
                Date endTime = sdf.parse(times[1].trim());
                // Both comparisons are strict. For "09:00-17:00", the check gives false at 09:00
                // and 17:00 and true at 09:01.
                if (startTime.before(currentTime)
                        &&
                        currentTime.before(endTime)) return true;
            }
        } catch (Exception e) { e.printStackTrace(); }
        // Reached for a wrong part count, a time outside the window, or any parse failure.
        return false;
    }
}
