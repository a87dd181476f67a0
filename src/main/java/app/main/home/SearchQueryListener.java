package app.main.home;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import c.i.a.d.filter.FilterDialog;

public class SearchQueryListener implements FilterDialog.OnFilterSelectedListener {

    public final Home home;

    public SearchQueryListener(Home home) {
        this.home = home;
    }

    @Override
    public void onFilterSelected(String filter) {
        // Filter and page are both set before the request, so a new filter always starts from page
        // 1.
        Home.setFilter(home, filter);
        Home.setPage(home, 1);
        Home.requestPageFor(home, Home.getPage(home));
    }
}
