/*
 * Builds and shows the search dialog when the search button asks for it. It wires the dialog's
 * views into the SearchDialog object, sizes the content, loads saved searches newest first into a
 * list, and attaches the history adapter, key handling and search callback. The SearchDialog
 * instance itself is the click listener for its icons, and it holds the state that the helper
 * listeners share.
 */
package app.search.listeners;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.searchhistory.SearchHistoryStore;
import c.i.a.d.search.RecentSearchAdapter;
import c.i.a.d.search.RecentSearchListenerImpl;
import c.i.a.d.search.SearchDialog;
import c.i.a.d.search.SearchKeyListener;
import app.client.core.models.RecentSearch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.Search;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonSearch;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchDialogOpener implements ButtonSearch.SearchButtonListener {

    public final Search search;

    public SearchDialogOpener(Search search) {
        this.search = search;
    }

    @Override
    public void showDialog() {
        SearchDialog dialog = new SearchDialog();
        // The dialog's context is the activity from search.getActivity(), cast to FragmentActivity; the history store is
        // built on that same activity.
        FragmentActivity activity = (FragmentActivity) (dialog.context = this.search.getActivity());
        // The history store must exist before the saved-search block below, which reads its
        // preferences.
        dialog.historyStore = new SearchHistoryStore(activity);
        dialog.view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_search, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context, R.style.DialogSlideAnim);
        builder.setView(dialog.view);
        dialog.dialog = builder.create();
        // The stage is resized after show, using the inflated view.
        dialog.dialog.show();

        // size the dialog to nearly fill the screen
        int heightPixels = dialog.context.getResources().getDisplayMetrics().heightPixels;
        int widthPixels = dialog.context.getResources().getDisplayMetrics().widthPixels;
        ConstraintLayout stage = dialog.view.findViewById(R.id.stage);
        // The stage is 50 pixels shorter and 10 pixels narrower than the display. On a 1080×1920
        // screen that gives 1070×1870.
        stage.getLayoutParams().height = heightPixels - 50;
        stage.getLayoutParams().width = widthPixels - 10;

        dialog.clearIcon = dialog.view.findViewById(R.id.close);
        dialog.searchIcon = dialog.view.findViewById(R.id.search);
        // Both the clear and search icons report to the dialog's own onClick.
        dialog.clearIcon.setOnClickListener(dialog);
        dialog.searchIcon.setOnClickListener(dialog);
        dialog.inputField = dialog.view.findViewById(R.id.searchData);

        // load the saved searches in reverse order
        SearchHistoryStore store = dialog.historyStore;
        // A missing preference means no history, and the recent list stays empty.
        if (store.prefs.getString(store.keys[0], null) != null) {
            try {
                JSONArray array = new JSONArray(dialog.historyStore.prefs.getString(dialog.historyStore.keys[0], null));
                // The array is read from its last element to its first, so a saved [a, b, c] is
                // listed as c, b, a, with the newest first when searches are appended.
                for (int index = array.length() - 1; index >= 0; index--) {
                    String text = array.getJSONObject(index).getString("search");
                    dialog.recentSearches.add(new RecentSearch(text));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        dialog.historyList = dialog.view.findViewById(R.id.recent_search);
        dialog.historyList.setLayoutManager(new LinearLayoutManager(dialog.context));
        // The adapter is given the same list instance that was just filled.
        dialog.adapter = new RecentSearchAdapter(dialog.context, dialog.recentSearches);
        dialog.historyList.setAdapter(dialog.adapter);
        dialog.adapter.listener = new RecentSearchListenerImpl(dialog);
        dialog.inputField.setOnKeyListener(new SearchKeyListener(dialog));
        // The search callback is attached last, after the input and history list are wired.
        dialog.listener = new SearchDialogCallback(this, dialog);
    }
}
