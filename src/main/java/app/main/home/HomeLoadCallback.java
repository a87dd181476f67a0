package app.main.home;

import app.model.IntStringPair;
import app.net.HttpGetClient;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;

public class HomeLoadCallback implements HttpGetClient.GetResponseListener {

    public final Home home;
    public final int type;

    public HomeLoadCallback(Home home, int type) {
        this.home = home;
        this.type = type;
    }

    @Override
    public void onResponse(IntStringPair result) {
        // A Home that has left its activity (the screen turned or closed) while the page loaded
        // takes no answer.
        if (home.getActivity() == null) return;
        // Only type 1 hides the loading view. Other types leave it as it is.
        if (type == 1) {
            Home.getLoadingView(home).hideLoading();
        }
        // type is passed along so the handler can tell which request this response answers.
        Home.handleResponse(home, result.message, type);
    }

}
