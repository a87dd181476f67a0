/*
 * Custom view that inflates its layout in every constructor but wires nothing until setup is
 * called. setActionListener must come before setup, or the first load never fires. setup builds
 * the adapter over the shared items list and hands row events to YtListHolder and scroll events to
 * ListScrollListener. Loaded pages arrive through setYtInfo, which rewrites that same list in
 * place and notifies the adapter. A swipe stops the spinner and asks the callback to reload.
 */
package com.cylavo.caoparty.Views.YtList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.core.model.VideoItem;
import app.video.list.ListScrollListener;
import app.video.list.VideoListAdapter;
import app.video.list.YtListHolder;

import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Video list: a swipe-to-refresh container around a vertical RecyclerView. setup starts the first
 * load and a pull-to-refresh reloads, both through the callback's onRefresh.
 */
public class YtList extends ConstraintLayout implements SwipeRefreshLayout.OnRefreshListener {
    public View rootView;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    /**
     * The adapter holds this list by reference, and setYtInfo mutates it in place rather than
     * replacing it, so the adapter always reads current data.
     */
    public List<VideoItem> items = new ArrayList<>();
    /**
     * Size of the last batch passed to setYtInfo; it decides whether a loading row is appended.
     */
    public int lastSize;
    public YtListCallback callback;

    public interface YtListCallback {
        void onRefresh();

        void onScrollDirectionChanged(boolean scrolledUp);

        void onVideoSelected(VideoItem video);
    }

    public YtList(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_yt_list, this, true);
    }

    public YtList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_yt_list, this, true);
    }

    public YtList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_yt_list, this, true);
    }

    public void setup() {
        refreshLayout = rootView.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new VideoListAdapter(context, items);
        adapter.listener = new YtListHolder(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListScrollListener(this, layoutManager));

        // Nothing else requests the first page.
        if (callback != null) callback.onRefresh();
    }

    /**
     * Copies the given items into the shared list and adds a trailing null loading row whenever
     * the count changed, as SearchingList does.
     */
    public void setYtInfo(List<VideoItem> items) {
        // Example: a first batch of 10 items gives 11 rows, the last one null. A second batch that
        // still has 10 items gives 10 rows and no loading row, because the count equals lastSize.
        this.items.clear();
        this.items.addAll(items);

        if (items.size() != lastSize) {
            lastSize = items.size();
            this.items.add(null);
        }

        // setup must have run first, since the adapter is only created there.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public static List<VideoItem> getItems(YtList list) {
        return list.items;
    }

    public static YtListCallback getCallback(YtList list) {
        return list.callback;
    }

    public void setActionListener(YtListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, before the callback runs, so it does not wait for the
        // reload to finish.
        refreshLayout.setRefreshing(false);
        if (callback != null) callback.onRefresh();
    }
}
