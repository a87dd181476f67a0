/*
 * Links a RecentSearchAdapter to its SearchDialog so that recent-search row taps can reach the
 * dialog's listener and history.
 */
package c.i.a.d.search;

public class RecentSearchListenerImpl implements RecentSearchAdapter.OnRecentSearchListener
{
    public final SearchDialog searchDialog;

    public RecentSearchListenerImpl(final SearchDialog _searchDialog)
    {
        searchDialog = _searchDialog;
    }
}
