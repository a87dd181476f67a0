/*
 * Holds one search result, with getters for list binding and a flag that follows the local wish
 * list.
 */
package app.model;

/**
 * One search result. id is the video's server id; image is the thumbnail URL; wished mirrors the
 * local wish list.
 */
public class SearchItem {

    public String id, title, date, image;
    public boolean wished;

    /**
     * Unlike VideoItem, this offers getId.
     */
    public SearchItem(String id, String title, String date, String image, boolean wished) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.image = image;
        this.wished = wished;
    }

    public String getId() {
        return id;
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
