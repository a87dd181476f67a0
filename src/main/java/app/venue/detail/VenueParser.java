/*
 * Turns a venue JSON object into display-ready pieces: a one-line address, description texts,
 * contact entries with normalized links, GPS coordinates and a seven-day opening-hours table. Each
 * method catches JSON errors itself and returns what it built before the failure. buildContacts
 * takes the array from parseGps and a phone string from the caller. The Context supplies localized
 * weekday and "closed" labels.
 */
package app.venue.detail;

import android.content.Context;

import app.device.util.DeviceUtils;
import app.model.ContactEntry;

import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueParser {
    public Context context;
    public DeviceUtils deviceUtils;
    public VenueParser(Context context) {
        this.context = context;
        deviceUtils = new DeviceUtils();
    }
    public final String normalizeUrl(String url) {
        if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://")) {url = "www." + url;}
        if (!url.startsWith("http://") && !url.startsWith("https://")) {url = "https://" + url;}
        return url;
    }
    public String buildAddress(JSONObject venueJSON) {
        // Missing fields become "", so a venue with no data gives five spaces. State and Country
        // are nested objects read by their name keys.
        String address = new StringBuilder()
                .append(deviceUtils.getJsonValue(venueJSON, 0, "Address1", null))
                .append(" ")
                .append(deviceUtils.getJsonValue(venueJSON, 0, "Address2", null))
                .append(" ")
                .append(deviceUtils.getJsonValue(venueJSON, 0, "Postcode", null))
                .append(" ")
                .append(deviceUtils.getJsonValue(venueJSON, 0, "City", null))
                .append(" ")
                .append(deviceUtils.getJsonValue(venueJSON, 3, "State", "StateName"))
                .append(" ")
                .append(deviceUtils.getJsonValue(venueJSON, 3, "Country", "CountryName"))
                .toString();
        if (deviceUtils.isEmpty(address)) {address = " - ";}
        return address;
    }
    public List<String> parseDescriptions(JSONArray venueDescriptions) {
        List<String> descriptions = new ArrayList<>();
        try {
            for (int i = 0; i < venueDescriptions.length(); i++) {
                // Because null is still added for unknown types, list positions match the JSON
                // array indices.
                String descriptionTitle = null;
                // Known types take their "Detail" text; other types add null.
                switch (venueDescriptions.getJSONObject(i).getString("Type")) {
                    case "Title":
                    case "Intro":
                    case "Description":
                        descriptionTitle = venueDescriptions.getJSONObject(i).getString("Detail");
                        break;
                    case "FoodTitle":
                    case "DesignTitle":
                    case "OperationTitle":
                    case "OtherIntro":
                        descriptionTitle = venueDescriptions.getJSONObject(i).getString("Detail");
                        break;
                    case "FoodDescription":
                    case "DesignDescription":
                    case "OperationDescription":
                    case "OtherDescription":
                    case "DrinkDescription":
                        descriptionTitle = venueDescriptions.getJSONObject(i).getString("Detail");
                        break;
                }
                descriptions.add(descriptionTitle);
            }
        } catch (JSONException e) {e.printStackTrace();}
        // A missing "Type" or "Detail" stops the loop, so only the earlier entries are returned.
        return descriptions;
    }
    /**
     * Entries come in the order GPS, FB, IG, WEB, Email, Phone. A missing key throws from
     * getString and skips every later check, though entries already added are kept.
     */
    public List<ContactEntry> buildContacts(JSONObject venueJSON, String[] gps, String phone) {
        List<ContactEntry> contactEntries = new ArrayList<>();
        try {
            if (gps != null) {contactEntries.add(new ContactEntry("GPS", null, gps));}
            if (venueJSON.getString("Facebook") != null && !venueJSON.getString("Facebook").equals("null")) {contactEntries.add(new ContactEntry("FB", normalizeUrl(venueJSON.getString("Facebook")), null));}
            if (venueJSON.getString("Instagram") != null && !venueJSON.getString("Instagram").equals("null")) {contactEntries.add(new ContactEntry("IG", normalizeUrl(venueJSON.getString("Instagram")), null));}
            if (venueJSON.getString("Website") != null && !venueJSON.getString("Website").equals("null")) {contactEntries.add(new ContactEntry("WEB", normalizeUrl(venueJSON.getString("Website")), null));}
            if (venueJSON.getString("Email") != null && !venueJSON.getString("Email").equals("null")) {contactEntries.add(new ContactEntry("Email", venueJSON.getString("Email"), null));}
            // Unlike the JSON fields, the phone is also dropped when it is an empty string.
            if (phone != null && !phone.equals("null") && !phone.equals("")){contactEntries.add(new ContactEntry("Phone", phone, null));}
        } catch (JSONException e) {e.printStackTrace();}
        return contactEntries;
    }
    /**
     * The array is allocated before the reads. A missing GPS object or coordinate therefore
     * returns two cells that may be null, not a null array, and buildContacts still adds a GPS
     * entry for it.
     */
    public String[] parseGps(JSONObject venueJSON) {
        String[] gps = null;
        try {
            gps = new String[2];
            gps[0] = venueJSON.getJSONObject("GPS").getString("Latitude");
            gps[1] = venueJSON.getJSONObject("GPS").getString("Longitude");
        } catch (JSONException e) {e.printStackTrace();}
        return gps;
    }
    /**
     * Returns 7 rows of {day label, opening hours, resting hours}, from Sunday (row 0) to
     * Saturday. If any day object is missing, the exception comes before the loop and every cell stays
     * null.
     */
    public String[][] buildOpeningHours(JSONObject venueJSON) {
        String[][] hours = new String[7][3];
        try {
            JSONObject[] days = new JSONObject[] {
                    venueJSON.getJSONObject("Sunday"),
                    venueJSON.getJSONObject("Monday"),
                    venueJSON.getJSONObject("Tuesday"),
                    venueJSON.getJSONObject("Wednesday"),
                    venueJSON.getJSONObject("Thursday"),
                    venueJSON.getJSONObject("Friday"),
                    venueJSON.getJSONObject("Saturday")
            };
            String[] weekDays = new String[] {
                    context.getString(R.string.sun),
                    context.getString(R.string.mon),
                    context.getString(R.string.tue),
                    context.getString(R.string.wed),
                    context.getString(R.string.thu),
                    context.getString(R.string.fri),
                    context.getString(R.string.sat)
            };
            for (int i = 0; i < 7; i++) {
                String day = "";
                String openingHours = "";
                String restingHours = "";
                // Example: OpenTime "10:00", ClosedTime "22:00" and both rest times "null" give
                // the row {day, "10:00 - 22:00", ""}.
                if ((days[i].getString("RestTimeFrom").equals("null") || days[i].getString("RestTimeFrom").equals("")) &&
                        (days[i].getString("RestTimeTo").equals("null") || days[i].getString("RestTimeTo").equals("")) &&
                        !(days[i].getString("OpenTime").equals("null") || days[i].getString("OpenTime").equals("")) &&
                        !(days[i].getString("ClosedTime").equals("null") || days[i].getString("ClosedTime").equals(""))) {
                    day = weekDays[i];
                    openingHours = days[i].getString("OpenTime") + " - " + days[i].getString("ClosedTime");
                }
                else if (!(days[i].getString("OpenTime").equals("null") || days[i].getString("OpenTime").equals("")) &&
                        !(days[i].getString("ClosedTime").equals("null") || days[i].getString("ClosedTime").equals("")) &&
                        (!(days[i].getString("OpenTime").equals("null") || days[i].getString("OpenTime").equals("")) &&
                        !(days[i].getString("RestTimeFrom").equals("null") || days[i].getString("RestTimeFrom").equals("")) ||
                        !(days[i].getString("RestTimeTo").equals("null") || days[i].getString("RestTimeTo").equals("")))) {
                    // Reached when open and close are both set and at least one rest bound is set.
                    // Because && binds tighter than ||, a lone RestTimeTo also qualifies. A
                    // missing bound prints as its raw text, for example "13:00 - null".
                    day = weekDays[i];
                    openingHours = days[i].getString("OpenTime") + " - " + days[i].getString("ClosedTime");
                    restingHours = days[i].getString("RestTimeFrom") + " - " + days[i].getString("RestTimeTo");
                }
                else {
                    // Any day lacking an open or close time is shown as closed, even if it has
                    // rest times.
                    day = weekDays[i];
                    openingHours = context.getString(R.string.closed);
                }
                // A missing key inside a day object throws partway through the loop. Earlier rows
                // stay filled and later rows stay null.
                hours[i][0] = day;
                hours[i][1] = openingHours;
                hours[i][2] = restingHours;
            }
        } catch (JSONException e) {e.printStackTrace();}
        return hours;
    }
}
