/*
 * Carries a row's wish-button toggle into the home screen's wish store. It reads the item at the
 * captured position from the owning YtList's items and builds a WishListItem from it. It then
 * calls toggleFavorite with the button's new state, so the store stays in step with the button.
 * Nothing happens without an owner or a list callback.
 */
package app.video.list;

import app.client.core.model.VideoItem;

import app.wishlist.WishListItem;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Views.ButtonWish;
import com.cylavo.caoparty.Views.YtList.YtList;

import app.main.home.VideoListListener;

public class WishToggleListener implements ButtonWish.WishListener {

    public final int position;
    public final VideoListAdapter adapter;

    @Override
    public void onWishChanged(boolean wished) {
        VideoListAdapter.ListOwner owner = adapter.listener;
        if (owner != null) {
            // Two casts follow, so the owner must be a YtListHolder and the callback a
            // VideoListListener, or ClassCastException is thrown.
            YtListHolder holder = (YtListHolder) owner;
            if (YtList.getCallback(holder.list) != null) {
                YtList.YtListCallback callback = YtList.getCallback(holder.list);
                VideoItem item = YtList.getItems(holder.list).get(position);
                // wished is the new state. The entry copies the item's id, title, date and image URL.
                Home.getWishStore(((VideoListListener) callback).home).toggleFavorite(
                        new WishListItem(item.id, item.getTitle(), item.getDate(), item.getImageUrl()), wished);
            }
        }
    }

    public WishToggleListener(VideoListAdapter videoListAdapter, int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }
}
