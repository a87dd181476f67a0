/*
 * Holds one home-feed video, with getters for list binding and a flag that follows the local wish
 * list.
 */
package app.client.core.model;

/**
 * One video of the home feed. image is the thumbnail URL; wished mirrors the local wish list.
 */
public class VideoItem {

    public String id, title, date, image;
    public boolean wished;

    /**
     * The favorite argument is stored in wished.
     */
    public VideoItem(String id, String title, String date, String image, boolean favorite) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.image = image;
        this.wished = favorite;
    }

    /**
     * Changes only this object's wished flag.
     */
    public void setFavorite(boolean favorite) {
        wished = favorite;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return image;
    }
}
