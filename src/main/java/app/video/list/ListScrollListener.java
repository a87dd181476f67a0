package app.video.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Views.YtList.YtList;

import app.main.home.VideoListListener;

/**
 * Reports the scroll direction of a YtList and loads its next page, from RecyclerView scroll events.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final YtList list;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisible;
        try {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            lastVisible = layoutManager.findLastVisibleItemPosition();
            // A strong upward scroll or resting at the very top reports up;
            // scrolling down or getting close to the end reports down.
            if (dy >= -40 && (layoutManager.findViewByPosition(firstVisible) == null
                    || layoutManager.findViewByPosition(firstVisible).getTop() != 0 || firstVisible != 0)) {
                // Reports down when scrolling down by more than 20 or within two rows of the
                // end, e.g. with 30 items, at last visible index 28 or later.
                if ((dy > 20 || lastVisible >= YtList.getItems(list).size() - 2)
                        && YtList.getCallback(list) != null) {
                    YtList.getCallback(list).onScrollDirectionChanged(false);
                }
            } else if (YtList.getCallback(list) != null) {
                YtList.getCallback(list).onScrollDirectionChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here is needed because lastVisible is unset if either call above threw.
            return;
        }
        try {
            // The last item is visible: ask the home screen for the next page. An empty list has no
            // last item (-1).
            if (lastVisible >= 0 && lastVisible == YtList.getItems(list).size() - 1 && YtList.getCallback(list) != null) {
                VideoListListener callback = (VideoListListener) YtList.getCallback(list);
                // Scroll events while that page is loading ask for nothing more.
                if (callback.home.loadingPage) return;
                Home.setPage(callback.home, Home.getPage(callback.home) + 1);
                Home home = callback.home;
                Home.requestPageFor(home, Home.getPage(home));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ListScrollListener(YtList ytList, LinearLayoutManager linearLayoutManager) {
        this.list = ytList;
        this.layoutManager = linearLayoutManager;
    }
}
