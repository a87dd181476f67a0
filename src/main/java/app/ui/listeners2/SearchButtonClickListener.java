/*
 * Click handler for a search button. When the button has a click listener, which must be a
 * SearchDialogOpener, a click opens the search dialog; otherwise the click is ignored.
 */
package app.ui.listeners2;

import android.view.View;

import app.search.listeners.SearchDialogOpener;

import com.cylavo.caoparty.Views.ButtonSearch;

public class SearchButtonClickListener implements View.OnClickListener {
    public final ButtonSearch button;

    public SearchButtonClickListener(ButtonSearch button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (ButtonSearch.getClickListener(button)!=null)
            ((SearchDialogOpener) ButtonSearch.getClickListener(button)).showDialog();
    }
}
