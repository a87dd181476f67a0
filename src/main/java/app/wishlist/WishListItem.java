package app.wishlist;

/**
 * Plain holder for one wish list row. It does no validation, so any field may be null.
 */
public class WishListItem {

    public String itemId, title, youtubeId, date;

    public WishListItem(String itemId, String youtubeId, String title, String date) {
        this.itemId = itemId;
        this.youtubeId = youtubeId;
        this.title = title;
        this.date = date;
    }
}
