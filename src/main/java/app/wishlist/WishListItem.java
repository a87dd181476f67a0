/*
 * Plain holder for one wish-list entry.
 */
package app.wishlist;

public class WishListItem {

    public String itemId, date, title, imageUrl;

    /**
     * Parameter order is id, title, date, image, which differs from the field order.
     */
    public WishListItem(String itemId, String title, String date, String imageUrl) {
        this.itemId = itemId;
        this.title = title;
        this.date = date;
        this.imageUrl = imageUrl;
    }
}
