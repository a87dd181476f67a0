/*
 * Handles the search dialog's close and search buttons. A query of at least two characters is put
 * at the front of recentSearches. The whole list is then saved as a JSON array string in the
 * history store's preferences and the adapter is refreshed. If a listener is set, the dialog is
 * dismissed and the query is passed to the search screen. Shorter input only shows an error on the
 * field, and the static accessors let helper classes read the listener, the history and the clear
 * icon.
 */
package c.i.a.d.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.client.core.models.RecentSearch;

import app.searchhistory.SearchHistoryStore;
import app.search.listeners.SearchDialogCallback;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.Search;
import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search Dialog.
 */

public class SearchDialog implements View.OnClickListener
{
    public Context context;
    public AlertDialog dialog;
    public View view;
    public EditText inputField;
    public ImageView clearIcon;
    public ImageView searchIcon;
    public RecyclerView historyList;

    public SearchHistoryStore historyStore;
    /**
     * Newest first: index 0 holds the latest query.
     */
    public List<RecentSearch> recentSearches = new ArrayList<>();
    public RecentSearchAdapter adapter;

    public OnSearchListener listener;

    public interface OnSearchListener
    {
    }

    @Override
    public void onClick(View _view)
    {
        switch (_view.getId())
        {
            case R.id.close:
                dialog.dismiss();
                break;
            case R.id.search:
                String query = inputField.getText().toString();
                // Input such as "a" is rejected and "ab" passes; spaces count as characters.
                if (query.length() >= 2)
                {
                    // Duplicates are not removed, so repeating a query adds another entry.
                    recentSearches.add(0, new RecentSearch(query));

                    int index;
                    JSONArray recentSearchesArray = new JSONArray();
                    // Walks from the last entry to the first, so the saved array is oldest first:
                    // the list [c, b, a] is stored as a, b, c.
                    for (index = recentSearches.size(); --index >= 0;)
                    {
                        try
                        {
                            // Each entry is stored as an object with one "search" field; a
                            // JSONException skips only that entry.
                            recentSearchesArray.put(new JSONObject().put("search", recentSearches.get(index).query));
                        } catch (JSONException _e)
                        {
                            _e.printStackTrace();
                        }
                    }
                    SharedPreferences.Editor editor = historyStore.prefs.edit();
                    // Each save overwrites the whole history under the store's first key; apply
                    // writes it in the background.
                    editor.putString(historyStore.keys[0], String.valueOf(recentSearchesArray));
                    editor.apply();
                    adapter.notifyDataSetChanged();

                    if (listener != null)
                    {
                        // The listener is cast to SearchDialogCallback, which supplies the dialog
                        // to dismiss and the search screen to run the query on.
                        SearchDialogCallback callback = (SearchDialogCallback) listener;
                        callback.dialog.dialog.dismiss();
                        Search.startSearch(callback.opener.search, query);
                    }
                }
                else
                {
                    inputField.setError(context.getString(R.string.must_contain_at_least_two));
                }

                break;
        }
    }

    //static accessors used by the listener classes
    public static OnSearchListener getListener(final SearchDialog _dialog)
    {
        return _dialog.listener;
    }

    public static List<RecentSearch> getRecentSearches(final SearchDialog _dialog)
    {
        return _dialog.recentSearches;
    }

    public static ImageView getClearIcon(final SearchDialog _dialog)
    {
        return _dialog.clearIcon;
    }

}
