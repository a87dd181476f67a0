/*
 * Handles events from the Home video list. A refresh resets the page to 1, empties the item list
 * and requests that page again. A selected video opens the restaurant screen, with the video's id
 * attached to the intent.
 */
package app.main.home;

import android.content.Intent;

import app.client.core.model.VideoItem;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.Views.YtList.YtList;

public class VideoListListener implements YtList.YtListCallback {

    public final Home home;

    public VideoListListener(Home home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        Home.setPage(home, 1);
        // Items are cleared before the request, so the list is already empty while page 1 loads.
        Home.getItems(home).clear();
        Home.requestPageFor(home, Home.getPage(home));
    }

    @Override
    public void onScrollDirectionChanged(boolean scrolledUp) {
    }

    @Override
    public void onVideoSelected(VideoItem video) {
        Intent i = new Intent(home.getActivity(), MainActivityRestaurant.class);
        // The id travels under the "ytId" key, and the started activity must read that same key.
        i.putExtra("ytId", video.id);
        home.startActivity(i);
    }
}
