/*
 * Holds a video's YouTube id and the restaurants shown for it.
 */
package app.common.core.model;

import java.util.List;

/**
 * A video's detail: its YouTube id and its restaurants.
 */
public class RestaurantDetail {

    public String videoId;
    public List<RestaurantItem> restaurants;

    /**
     * Only videoID and restaurants are stored; the other arguments are unused.
     */
    public RestaurantDetail(String id, String title, String publishDate, String video, String image,
                            String videoID, List<RestaurantItem> restaurants) {
        this.videoId = videoID;
        this.restaurants = restaurants;
    }
}
