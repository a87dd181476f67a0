/*
 * Database, table and column names for WishListDatabase, whose column indexes follow this array's
 * order.
 */
package app.wishlist;

public class WishListKeys {

    public static String dbName = "wishList";

    public static String tableName = "youtubeWishList";

    public static String[] columns = { "id", "youtubeId", "title", "date", "image" };
}
