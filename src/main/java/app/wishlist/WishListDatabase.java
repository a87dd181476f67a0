/*
 * SQLite helper for the wish-list table, whose name and columns come from WishListKeys: an
 * autoincrement id plus four text columns. At schema version 1 only onCreate runs; onUpgrade drops
 * and rebuilds the table, discarding saved rows. getYoutubeIds returns the second column of every
 * row.
 */
package app.wishlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class WishListDatabase extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + WishListKeys.tableName +
            " (" + WishListKeys.columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                   WishListKeys.columns[1] + " VARCHAR," +
                   WishListKeys.columns[2] + " VARCHAR," +
                   WishListKeys.columns[3] + " VARCHAR," +
                   WishListKeys.columns[4] + " VARCHAR)";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first lets the CREATE below succeed, at the cost of every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + WishListKeys.tableName);

        String createTable = "CREATE TABLE " + WishListKeys.tableName +
            " (" + WishListKeys.columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                   WishListKeys.columns[1] + " VARCHAR," +
                   WishListKeys.columns[2] + " VARCHAR," +
                   WishListKeys.columns[3] + " VARCHAR," +
                   WishListKeys.columns[4] + " VARCHAR)";
        db.execSQL(createTable);
    }

    public WishListDatabase(Context context) {
        super(context, WishListKeys.dbName, null, 1);
    }

    public List<String> getYoutubeIds() {
        String selectQuery = "SELECT * FROM " + WishListKeys.tableName + ";";
        SQLiteDatabase db = getWritableDatabase();
        // SELECT * returns columns in table order, so index 1 is columns[1].
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<String> items = new ArrayList<>();
        // An empty table gives an empty list, not null.
        while (cursor.moveToNext())
            items.add(cursor.getString(1));

        cursor.close();
        // Closing here means each call opens the database again.
        db.close();
        return items;
    }
}
