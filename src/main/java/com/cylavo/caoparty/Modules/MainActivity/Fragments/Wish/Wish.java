/*
 * Shows the saved wish list. Once the view exists, it binds the list view to a
 * WishRestaurantListener and loads every row of the wish-list table into wishItems, with the last
 * returned rows shown first. The loading view then gives way to either the list or an empty state.
 * reloadWishes and getRepository let other code rerun the load and reach the FavoritesStore.
 */
package com.cylavo.caoparty.Modules.MainActivity.Fragments.Wish;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.util.FavoritesStore;
import app.wishlist.WishListDatabase;
import app.wishlist.WishListItem;
import app.wishlist.WishListKeys;
import app.wish.listeners.WishRestaurantListener;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading2;
import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Wish extends Fragment {

    public View rootView;

    /**
     * The list handed to wishList; loadWishes refills it in place rather than replacing it, so the
     * view keeps the same list object.
     */
    public List<WishListItem> wishItems = new ArrayList<>();
    public WishRestaurant wishList;
    public Loading2 loading;
    public FavoritesStore repository;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        repository = new FavoritesStore(getActivity());

        rootView = inflater.inflate(R.layout.fragment_wish, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        loading = rootView.findViewById(R.id.myLoading2);

        wishList = rootView.findViewById(R.id.WishRestList);
        wishList.setActionListener(new WishRestaurantListener(this));
        wishList.loadMore();

        loadWishes();
    }

    /**
     * Reads columns 1 to 4 of each row into a WishListItem and skips column 0, so the table's
     * column order must match the order of the constructor's arguments.
     */
    public final void loadWishes() {

        WishListDatabase dbHelper = new WishListDatabase(getActivity());
        String query = "SELECT * FROM " + WishListKeys.tableName + ";";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        List<WishListItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            items.add(new WishListItem(
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4)
            ));
        }
        cursor.close();
        db.close();
        // Reverses the order in which the query returned rows, so rows returned last are listed
        // first.
        Collections.reverse(items);

        wishItems.clear();
        wishItems.addAll(items);

        wishList.setWishItemList(wishItems);
        // With no rows, the empty state replaces the loading view; otherwise the loading view is
        // hidden so the list shows.
        if (wishItems.size() == 0) {
            loading.showEmptyState(10);
        } else {
            loading.hideLoading();
        }
    }

    public static FavoritesStore getRepository(Wish w) {
        return w.repository;
    }

    /**
     * Static entry point that reruns the full table read and rebinds the list.
     */
    public static void reloadWishes(Wish w) {
        w.loadWishes();
    }
}
