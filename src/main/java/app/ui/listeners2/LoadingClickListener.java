package app.ui.listeners2;

import android.view.View;

import app.main.home.LoadingListener;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Views.Loading2;

/*
this is the click listener of a single loading item
 */
public class LoadingClickListener implements View.OnClickListener {
    public final Loading2 loading;

    public LoadingClickListener(Loading2 loading) {
        this.loading = loading;
    }

    @Override
    public void onClick(View v) {
        // Ignored until the loading view has an action listener, which must be a LoadingListener
        // giving access to the Home fragment.
        if (Loading2.getActionListener(loading) != null) {
            Home home = ((LoadingListener) Loading2.getActionListener(loading)).home;
            Home.requestPageFor(home, Home.getPage(home)); //load the page again using the current page number
        }
    }
}
