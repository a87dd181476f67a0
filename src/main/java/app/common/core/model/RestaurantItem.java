/*
 * Holds one restaurant from a video's detail, keeping its address, hours, social links and
 * descriptions as raw JSON.
 */
package app.common.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One restaurant of a video's detail, as the restaurant list shows it.
 */
public class RestaurantItem {

    public String name;
    public String contactNo;
    public JSONObject address;
    public JSONObject gps;
    public JSONObject openingHours;
    public JSONObject contacts;
    public JSONArray descriptions;

    /**
     * The GPS pair sits inside the address object. The descriptions are the English list, or the
     * Chinese one when the English list is empty.
     */
    public RestaurantItem(String id, String restName, String contactNo, String officeNo, String foodRange,
                          String drinkRange, JSONObject address, JSONObject businessHours, JSONObject social,
                          JSONArray amenities, JSONArray descEN, JSONArray descCN) {
        this.name = restName;
        this.contactNo = contactNo;
        this.address = address;
        // Both fields point to the same object, so a change made through address is also seen
        // through gps.
        this.gps = address;
        this.openingHours = businessHours;
        this.contacts = social;
        // descEN must not be null; an empty English array makes the Chinese one take its place.
        this.descriptions = descEN.length() > 0 ? descEN : descCN;
    }

    public JSONObject getAddress() {
        return address;
    }
}
