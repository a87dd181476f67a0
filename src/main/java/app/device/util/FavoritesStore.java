/*
 * Adds an item to, or removes it from, the wish-list SQLite table through WishListDatabase. Each
 * call opens a writable database and closes it before returning.
 */
package app.device.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.wishlist.WishListDatabase;
import app.wishlist.WishListItem;
import app.wishlist.WishListKeys;

import java.util.ArrayList;
import java.util.List;

public class FavoritesStore {

  public WishListDatabase dbHelper;

  public void toggleFavorite(WishListItem item, boolean fav) {
    Log.i("asd", "TOGGLE:" + (fav ? "true" : "false"));
    // With fav true, the item is copied into a one-element list and its fields are inserted into
    // columns 1 to 4; column 0 is not set here. With fav false, every row whose column 1 equals
    // the item id is deleted.
    if (fav) {
      List<WishListItem> list = new ArrayList<>();
      list.add(new WishListItem(item.itemId,
          item.title,
          item.date,
          item.imageUrl));
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      for (int i = 0; i < list.size(); i++) {
        ContentValues cValue = new ContentValues();
        cValue.put(WishListKeys.columns[1], list.get(i).itemId);
        cValue.put(WishListKeys.columns[2], list.get(i).title);
        cValue.put(WishListKeys.columns[3], list.get(i).date);
        cValue.put(WishListKeys.columns[4], list.get(i).imageUrl);
        db.insert(WishListKeys.tableName, null, cValue);
      }
      db.close();
    } else {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      // The id goes in as a bound string argument rather than being joined into the SQL text.
      db.execSQL("DELETE FROM " + WishListKeys.tableName + " WHERE " + WishListKeys.columns[1] + "=?;",
          new Object[] {String.valueOf(item.itemId)});
      db.close();
    }
  }

  public FavoritesStore(Context context) {
    dbHelper = new WishListDatabase(context);
  }

}
