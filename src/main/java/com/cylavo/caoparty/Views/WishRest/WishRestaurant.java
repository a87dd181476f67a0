/*
 * A wish-list of restaurants shown in a vertical RecyclerView inside a swipe-to-refresh layout,
 * forwarding user actions to an optional WishRestaurantListener. Each constructor creates the item
 * list and inflates the layout before initViews. initViews gives that list to the adapter and
 * attaches an adapter listener and a scroll listener, both holding this view. setWishItemList
 * refills the same list in place and redraws, while pull-to-refresh and loadMore both lead to the
 * listener's reload.
 */
package com.cylavo.caoparty.Views.WishRest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wish.list.WishRestAdapter;
import app.wish.list.WishScrollListener;

import app.wishlist.WishListItem;

import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

public class WishRestaurant extends ConstraintLayout implements SwipeRefreshLayout.OnRefreshListener{
    public View rootView;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public WishRestAdapter adapter;
    /**
     * The list object passed to the adapter in initViews; this class only clears and refills it,
     * so that reference stays current.
     */
    public List<WishListItem> items;
    public WishRestaurantListener listener;

    public interface WishRestaurantListener {
        void reload();

        void onEndReached();

        void onSecondaryAction();

        void onScrollDirectionChanged(boolean scrolledUp);

        void openRestaurant(WishListItem item);
    }

    public final void initViews() {
        refreshLayout = rootView.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new WishRestAdapter(context, items);
        // Fully qualified because the nested interface WishRestaurantListener shadows the class of
        // the same simple name in app.wish.list.
        adapter.listener = new app.wish.list.WishRestaurantListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new WishScrollListener(this, layoutManager));
    }

    /**
     * Copies the given entries into the shared list with no placeholder, so n items give exactly n
     * rows, then asks for a full redraw.
     */
    public void setWishItemList(List<WishListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public WishRestaurant(Context context) {
        super(context);

        items = new ArrayList<>();
        this.context = context;
        // attachToRoot true makes inflate return this view, so rootView is this layout itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_wish_restaurant, this, true);
        initViews();
    }

    public WishRestaurant(Context context, AttributeSet attrs) {
        super(context, attrs);

        items = new ArrayList<>();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_wish_restaurant, this, true);
        initViews();
    }

    public WishRestaurant(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        items = new ArrayList<>();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_wish_restaurant, this, true);
        initViews();
    }

    public static List<WishListItem> getItems(WishRestaurant restaurant) {
        return restaurant.items;
    }

    public static boolean setFlag(WishRestaurant restaurant, boolean flag) {
        return flag;
    }

    /**
     * Returns the current listener, which is null until setActionListener is given one.
     */
    public static WishRestaurantListener getActionListener(WishRestaurant restaurant) {
        return restaurant.listener;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared before reload is called, so it is not kept visible while
        // reloading runs.
        refreshLayout.setRefreshing(false);
        // With a null listener a refresh only stops the spinner.
        if(listener != null) listener.reload();
    }

    public void loadMore() {
        // With no listener set this does nothing.
        if(listener != null) listener.reload();
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setActionListener(WishRestaurantListener listener) {
        this.listener = listener;
    }
}
