/*
 * Robolectric tests on the application context for the venue parser, the JSON value reader and
 * profile parser, the date and opening-hours formatter, and the favorites store. Every input is
 * built in memory. The date test also writes the language into the "settings" preferences before
 * each round of formatting.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.device.util.DateFormatter;
import app.device.util.DeviceUtils;
import app.device.util.FavoritesStore;
import app.device.util.UserProfileParser;
import app.model.ContactEntry;
import app.user.UserData;
import app.venue.detail.VenueParser;
import app.wishlist.WishListItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parsing, formatting and storage rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one day's entry in the shape buildOpeningHours reads: opening and closing times plus
     * a rest break that may be empty.
     */
    private static JSONObject day(String open, String close, String restFrom, String restTo) throws Exception {
        return new JSONObject().put("OpenTime", open).put("ClosedTime", close)
                .put("RestTimeFrom", restFrom).put("RestTimeTo", restTo);
    }

    @Test
    public void venueParserBuildsAddressContactsGpsAndWeek() throws Exception {
        VenueParser parser = new VenueParser(context);
        JSONObject address = new JSONObject().put("Address1", "1 Jalan").put("Address2", "null")
                .put("Postcode", "50000").put("City", "KL")
                .put("State", new JSONObject().put("StateName", "Selangor"))
                .put("Country", new JSONObject().put("CountryName", "Malaysia"))
                .put("GPS", new JSONObject().put("Latitude", "3.1").put("Longitude", "101.6"));
        // Address2 is the text "null", which becomes an empty part; that leaves two spaces before
        // the postcode.
        assertEquals("1 Jalan  50000 KL Selangor Malaysia", parser.buildAddress(address));
        String[] gps = parser.parseGps(address);
        assertArrayEquals(new String[] {"3.1", "101.6"}, gps);

        JSONObject links = new JSONObject().put("Facebook", "facebook.com/x").put("Instagram", "null")
                .put("Website", "http://eat.example").put("Email", "eat@host.example");
        // The expected order is GPS, Facebook, website, email, phone. The Instagram value "null"
        // is skipped, so three usable links plus GPS and phone make five entries.
        List<ContactEntry> contacts = parser.buildContacts(links, gps, "0123");
        assertEquals(5, contacts.size());
        assertEquals("GPS", contacts.get(0).getType());
        assertArrayEquals(gps, contacts.get(0).coordinates);
        assertEquals("https://www.facebook.com/x", contacts.get(1).value);
        assertEquals("http://eat.example", contacts.get(2).value);
        assertEquals("eat@host.example", contacts.get(3).value);
        assertEquals("Phone", contacts.get(4).type);
        assertEquals("0123", contacts.get(4).value);
        // a missing key drops it and every entry after it
        assertEquals(1, parser.buildContacts(new JSONObject(), gps, "0123").size());

        JSONObject week = new JSONObject()
                .put("Sunday", day("", "", "", ""))
                .put("Monday", day("09:00", "17:00", "", ""))
                .put("Tuesday", day("09:00", "22:00", "14:00", "16:00"))
                .put("Wednesday", day("09:00", "17:00", "", ""))
                .put("Thursday", day("09:00", "17:00", "", ""))
                .put("Friday", day("09:00", "17:00", "", ""))
                .put("Saturday", day("null", "null", "null", "null"));
        // Rows run from Sunday to Saturday at indexes 0 to 6. Each row holds the short day name,
        // "open - close", and the rest span or an empty string.
        String[][] hours = parser.buildOpeningHours(week);
        // Both empty strings and the text "null" mean closed.
        assertArrayEquals(new String[] {"Sun", "Closed", ""}, hours[0]);
        assertArrayEquals(new String[] {"Mon", "09:00 - 17:00", ""}, hours[1]);
        assertArrayEquals(new String[] {"Tue", "09:00 - 22:00", "14:00 - 16:00"}, hours[2]);
        assertArrayEquals(new String[] {"Sat", "Closed", ""}, hours[6]);
        // a missing day leaves every cell empty
        assertNull(parser.buildOpeningHours(new JSONObject())[0][0]);
    }

    @Test
    public void jsonValuesKeepTheirTypesAndFallBack() throws Exception {
        DeviceUtils utils = new DeviceUtils();
        JSONObject json = new JSONObject().put("s", "text").put("n", "null").put("i", 7).put("b", true)
                .put("DoB", "1990-05-17 00:00:00").put("o", new JSONObject().put("k", "deep"));
        // The second argument picks the reader: 0 for text, 1 for integer, 2 for boolean, 3 for a
        // nested object whose inner key is the last argument.
        assertEquals("text", utils.getJsonValue(json, 0, "s", null));
        assertEquals("", utils.getJsonValue(json, 0, "n", null));
        // For DoB the last argument selects a date part: "1" gives the month "05" from "1990-05-17
        // 00:00:00".
        assertEquals("05", utils.getJsonValue(json, 0, "DoB", "1"));
        assertEquals("7", utils.getJsonValue(json, 1, "i", null));
        assertEquals("true", utils.getJsonValue(json, 2, "b", null));
        assertEquals("deep", utils.getJsonValue(json, 3, "o", "k"));
        // Misses fall back per reader: an absent text key gives "", a non-integer gives "0", an
        // absent boolean gives "false", and a non-object gives "".
        assertEquals("", utils.getJsonValue(json, 0, "missing", null));
        assertEquals("0", utils.getJsonValue(json, 1, "s", null));
        assertEquals("false", utils.getJsonValue(json, 2, "missing", null));
        assertEquals("", utils.getJsonValue(json, 3, "s", "k"));

        // put mutates json, so gender and country are added as numbers to the same object before
        // it is parsed into a profile.
        UserData user = new UserProfileParser(context).parseProfile(json.put("gender", 1).put("country", 2));
        // The DoB text is split into day, month and year, and the month keeps its leading zero.
        assertEquals("17 05 1990", user.day + " " + user.month + " " + user.year);
    }

    @Test
    public void publishedDatesFollowTheLanguageAndHoursTheClock() {
        DateFormatter formatter = new DateFormatter(context);
        // The language stored under "settings" decides the format. commit writes it synchronously,
        // so it is in place before the next call.
        context.getSharedPreferences("settings", 0).edit().putString("language", "en").commit();
        assertEquals("Published 2020 Mar 5", formatter.formatPublishedDate("2020-03-05T12:00:00.000Z"));
        // Text that is not an ISO timestamp formats to an empty string.
        assertEquals("", formatter.formatPublishedDate("5 March"));
        context.getSharedPreferences("settings", 0).edit().putString("language", "zh").commit();
        assertEquals("Published2020年3月5日", formatter.formatPublishedDate("2020-03-05T12:00:00.000Z"));

        // Builds a range from two minutes ago to two minutes ahead, which must contain the current
        // time.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MINUTE, -2);
        String before = hhmm.format(now.getTime());
        now.add(Calendar.MINUTE, 4);
        String after = hhmm.format(now.getTime());
        // Near midnight the range wraps (for example 23:59 to 00:03), so its start sorts after its
        // end, and the positive check is skipped.
        if (before.compareTo(after) < 0) {
            assertTrue(formatter.isWithinHours(before + " - " + after));
        }
        // A range whose start equals its end covers no time, and "Closed" is not open either.
        assertFalse(formatter.isWithinHours(after + " - " + after));
        assertFalse(formatter.isWithinHours("Closed"));
    }

    @Test
    public void wishesAreAddedListedAndRemoved() {
        FavoritesStore store = new FavoritesStore(context);
        // true adds a wish and false removes it. The removal item carries only the id, so removal
        // matches by id.
        store.toggleFavorite(new WishListItem("vid1", "Title 1", "2020-01-01", "http://img/1"), true);
        store.toggleFavorite(new WishListItem("vid2", "Title 2", "2020-01-02", "http://img/2"), true);
        // Ids come back in the order they were added.
        assertEquals(List.of("vid1", "vid2"), store.dbHelper.getYoutubeIds());
        store.toggleFavorite(new WishListItem("vid1", null, null, null), false);
        assertEquals(List.of("vid2"), store.dbHelper.getYoutubeIds());
    }
}
