package app.main.home;

import app.model.IntStringPair;
import app.net.HttpGetClient;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;

public class HomeLoadCallback implements HttpGetClient.GetResponseListener {

    public final Home home;
    public final int page;

    public HomeLoadCallback(Home home, int page) {
        this.home = home;
        this.page = page;
    }

    @Override
    public void onResponse(IntStringPair result) {
        // A Home that has left its activity (the screen turned or closed) while the page loaded
        // takes no answer.
        if (home.getActivity() == null) return;
        // Only page 1 hides the loading view. Later pages leave it as it is.
        if (page == 1) {
            Home.getLoadingView(home).hideLoading();
        }
        // page is passed along so the handler can tell which request this response answers.
        Home.handleResponse(home, result.message, page);
    }

}
