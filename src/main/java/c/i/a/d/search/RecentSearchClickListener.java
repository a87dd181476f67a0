/*
 * Starts a search from a tapped recent-search row by way of the owning SearchDialog's listener.
 */
package c.i.a.d.search;

import android.view.View;

import app.search.listeners.SearchDialogCallback;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.Search;

public class RecentSearchClickListener implements View.OnClickListener
{
    public final RecentSearchAdapter adapter;
    public final int position;

    @Override
    public void onClick(final View _view)
    {
        if (adapter.listener != null)
        {
            RecentSearchAdapter.OnRecentSearchListener listener = adapter.listener;

            // Nothing happens unless both the adapter listener and the dialog's listener are set;
            // the dialog listener is cast to SearchDialogCallback.
            if (SearchDialog.getListener(((RecentSearchListenerImpl) listener).searchDialog) != null)
            {
                SearchDialog.OnSearchListener dialogListener = SearchDialog.getListener(((RecentSearchListenerImpl) listener).searchDialog);
                // The query is read from the dialog's recentSearches at the bound position, not
                // from the adapter's items, so the two lists must share the same order.
                String query = SearchDialog.getRecentSearches(((RecentSearchListenerImpl) listener).searchDialog).get(position).query;
                SearchDialogCallback callback = (SearchDialogCallback) dialogListener;
                // Closes the dialog reached through the callback before passing the tapped query
                // to the search screen.
                callback.dialog.dialog.dismiss();
                Search.startSearch(callback.opener.search, query);
            }
        }
    }

    public RecentSearchClickListener(final RecentSearchAdapter _adapter, final int _position)
    {
        adapter = _adapter;
        position = _position;
    }
}
