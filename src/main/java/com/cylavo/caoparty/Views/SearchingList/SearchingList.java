/*
 * Shows search results in a vertical RecyclerView inside a swipe-to-refresh layout and turns user
 * actions into calls on an optional SearchListener. Each constructor creates the result list and
 * inflates the layout into this view, then calls initViews, which wires the adapter, layout
 * manager and scroll listener around that list. Callers push new results through
 * setSearchingRests, which refills the same list in place and has the adapter redraw. Refresh and
 * loadMore skip the listener call while no listener is set.
 */
package com.cylavo.caoparty.Views.SearchingList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.SearchItem;
import app.ui.search.SearchResultAdapter;
import app.ui.search.SearchingListListener;
import app.ui.search.SearchScrollListener;

import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results list: a swipe-to-refresh container around a vertical RecyclerView. Both
 * pull-to-refresh and loadMore end in the listener's resetSearch.
 */
public class SearchingList extends ConstraintLayout implements SwipeRefreshLayout.OnRefreshListener{
    public View rootView;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SearchResultAdapter adapter;
    /**
     * The one list object given to the adapter in initViews; this class only clears and refills it
     * after construction, never assigns a new list.
     */
    public List<SearchItem> items;
    /**
     * Size of the last result list that added a placeholder; it starts at 0, so an empty first
     * result adds no placeholder.
     */
    public int lastSize;
    public SearchListener listener;

    public interface SearchListener {
        void resetSearch();

        void openRestaurant(SearchItem item);

        void onScrollDirectionChanged(boolean scrolledUp);
    }

    /**
     * Needs rootView and items already set, which is why each constructor assigns them first; the
     * scroll listener gets the same layout manager the RecyclerView uses.
     */
    public final void initViews() {
        refreshLayout = rootView.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new SearchResultAdapter(context, items);
        adapter.listener = new SearchingListListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SearchScrollListener(this, layoutManager));
    }

    public void setSearchingRests(List<SearchItem> items) {
        this.items.clear();
        this.items.addAll(items);

        // Append a null placeholder entry whenever the result size changed
        if(items.size() != lastSize) {
            // Example: with lastSize 0, 10 results give 11 entries with a null last and lastSize
            // 10; the next 10 results give just 10 entries; then 15 results give 16. The count
            // compared is the argument's size, not this.items.
            lastSize = items.size();
            this.items.add(null);
        }

        // A full redraw, since any entry and the trailing placeholder may have changed.
        adapter.notifyDataSetChanged();
    }

    public SearchingList(Context context) {
        super(context);

        items = new ArrayList<>();
        lastSize = 0;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns this view itself, so rootView is this layout
        // and findViewById searches the children just inflated into it.
        rootView = inflater.inflate(R.layout.custom_search_youtube, this, true);
        initViews();
    }

    public SearchingList(Context context, AttributeSet attrs) {
        super(context, attrs);

        items = new ArrayList<>();
        lastSize = 0;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_search_youtube, this, true);
        initViews();
    }

    public SearchingList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        items = new ArrayList<>();
        lastSize = 0;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_search_youtube, this, true);
        initViews();
    }

    /**
     * Static accessor taking the instance as an argument; it returns the live list, not a copy.
     */
    public static List<SearchItem> getItems(SearchingList list) {
        return list.items;
    }

    public static SearchListener getActionListener(SearchingList list) {
        return list.listener;
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once and is not kept running while resetSearch works.
        refreshLayout.setRefreshing(false);
        // With a null listener a refresh does nothing more.
        if(listener != null) listener.resetSearch();
    }

    /**
     * Unlike onRefresh, this leaves the refresh spinner untouched.
     */
    public void loadMore() {
        if(listener != null) listener.resetSearch();
    }

    public void setActionListener(SearchListener listener) {
        this.listener = listener;
    }
}
