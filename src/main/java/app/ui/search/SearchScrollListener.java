package app.ui.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.listeners.SearchingListListener;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;
import com.cylavo.caoparty.Views.SearchingList.SearchingList;

/*
this its the scroll listener of the SearchingList class, it checks for the scrolling direction of the user on the list and notifies the listener of the list about it. Also this listener watches for ending of the list, (where the user reaches the last item of the list) and then requests the next page
 */
public class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchingList list;
    public final LinearLayoutManager layoutManager;

    public SearchScrollListener(SearchingList list, LinearLayoutManager layoutManager) {
        this.list = list;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // An upward scroll of more than 40 px, or the first item resting exactly at the top,
        // counts as up, and this test wins when both hold. Otherwise more than 20 px down, or the
        // last visible position within the final two, counts as down. With 10 items, lastVisible of
        // 8 or 9 counts as down. Smaller scrolls in between report nothing.
        if (dy < -40 || (layoutManager.findViewByPosition(firstVisible) != null && layoutManager.findViewByPosition(firstVisible).getTop() == 0 && firstVisible == 0)) {
            if (SearchingList.getActionListener(list) != null) { //user scrolled up or list is at the top
                SearchingList.getActionListener(list).onScrollDirectionChanged(true);
            }
        } else if (dy > 20 || lastVisible >= SearchingList.getItems(list).size() - 2) { //user scrolled down
            if (SearchingList.getActionListener(list) != null) {
                SearchingList.getActionListener(list).onScrollDirectionChanged(false);
            }
        }

        // An empty list has no bottom: there lastVisible is RecyclerView.NO_POSITION (-1).
        if (lastVisible >= 0 && lastVisible == SearchingList.getItems(list).size() - 1) { //bottom of list
            if (SearchingList.getActionListener(list) != null) {
                SearchingListListener resultListener = (SearchingListListener) SearchingList.getActionListener(list);
                // Scroll events while that page is loading ask for nothing more.
                if (resultListener.searchResult.loadingPage) return;
                // The page is incremented before it is read, so loadPage receives the new
                // number.
                SearchResult.incrementPage(resultListener.searchResult);
                SearchResult searchResult = resultListener.searchResult;
                SearchResult.loadPage(searchResult, SearchResult.getPage(searchResult)); //request next page of search result
            }
        }
    }
}
