/*
 * Turns a tap on a list row into a video selection. It reads the item at the position captured at
 * bind time from the owning YtList's items and passes it to that list's callback. Nothing happens
 * when the adapter has no owner or the list has no callback.
 */
package app.video.list;

import android.view.View;

import app.client.core.model.VideoItem;

import com.cylavo.caoparty.Views.YtList.YtList;


public class ItemClickListener implements View.OnClickListener {

    public final int position;
    public final VideoListAdapter adapter;

    @Override
    public void onClick(final View view) {
        VideoListAdapter.ListOwner owner = adapter.listener;
        if (owner != null) {
            // The owner is cast, so any ListOwner other than YtListHolder throws
            // ClassCastException here.
            YtListHolder holder = (YtListHolder) owner;
            VideoItem item = YtList.getItems(holder.list).get(position);
            if (YtList.getCallback(holder.list) != null) {
                YtList.getCallback(holder.list).onVideoSelected(item);
            }
        }
    }

    public ItemClickListener(final VideoListAdapter videoListAdapter, final int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }
}
