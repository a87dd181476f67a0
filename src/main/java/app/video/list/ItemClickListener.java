package app.video.list;

import android.view.View;

import app.client.core.model.VideoItem;

import com.cylavo.caoparty.Views.YtList.YtList;

import app.main.home.VideoListListener;

/**
 * Forwards a click on a row to the list's callback, passing the item at the position captured when
 * the row was bound.
 */
public class ItemClickListener implements View.OnClickListener {

    public final int position;
    public final VideoListAdapter adapter;

    @Override
    public void onClick(final View view) {
        VideoListAdapter.ListOwner owner = adapter.listener;
        if (owner != null) {
            int index = position;
            // Any ListOwner other than YtListHolder throws ClassCastException here.
            YtListHolder holder = (YtListHolder) owner;
            VideoItem item = YtList.getItems(holder.list).get(index);
            if (YtList.getCallback(holder.list) != null) {
                ((VideoListListener) YtList.getCallback(holder.list)).onVideoSelected(item);
            }
        }
    }

    public ItemClickListener(final VideoListAdapter videoListAdapter, final int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }
}
