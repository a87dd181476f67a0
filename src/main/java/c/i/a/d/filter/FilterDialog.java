/*
 * Shows a resized alert dialog that lists filter options built from the MainActivity application's
 * states. The options are sorted and labelled according to the stored language, and the entry
 * whose key equals the incoming selected text is marked. The list goes through FilterAdapter,
 * whose listener is a FilterDialogListener pointing back here. Row taps therefore reach
 * FilterItemClickListener, which toggles selectedText and the item flags through the static
 * accessors. Pressing close reports the current selectedText to the OnFilterSelectedListener and
 * dismisses, so that listener must be set before close is pressed.
 */
package c.i.a.d.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.client.core.models.FilterItem;
import app.client.core.model.LocalizedItem;

import app.settings.SettingsStore;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filter Dialog.
 */

public class FilterDialog implements View.OnClickListener
{
    public Context context;
    public AlertDialog alertDialog;
    public View view;
    /**
     * Holds the key of the chosen filter, not its displayed text; it becomes null when the user
     * deselects the chosen row.
     */
    public String selectedText;
    public SettingsStore languageHelper;
    public RecyclerView recyclerView;
    public TextView closeButton;

    /**
     * Filled by show and shared with the adapter by reference; show only appends, so calling it
     * again on the same instance adds a second set of items.
     */
    public List<FilterItem> items = new ArrayList<>();
    public FilterAdapter adapter;

    public OnFilterSelectedListener listener;

    public interface OnFilterSelectedListener
    {
        void onFilterSelected(String filterName);
    }

    //show dialog
    public void show(final Context _context, final String _selectedText)
    {
        //initialize the variables
        context = _context;
        selectedText = _selectedText;
        // Created before sorting because FilterSortComparator reads the language through this
        // field on every comparison.
        languageHelper = new SettingsStore(context);

        //set layout
        view = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogSlideAnim);
        builder.setView(view);

        alertDialog = builder.create();
        alertDialog.show();

        //set dialog height and width
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ConstraintLayout stage = view.findViewById(R.id.stage);
        // The stage is sized from the display, e.g. a 1080x2340 screen gives a stage 1070 wide and
        // 2290 tall.
        stage.getLayoutParams().height = (height - 50);
        stage.getLayoutParams().width = (width - 10);

        //set onclick listeners
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        // States are read only from a MainActivity context; any other context leaves items empty
        // and the list shows no rows.
        if (context instanceof MainActivity )
        {
            //sort the array
            List<LocalizedItem> localized = ((MainActivity) context).application.states;
            // Sorts the application's states list in place, so other code reading that list also
            // sees the new order.
            Collections.sort(localized, new FilterSortComparator());

            //build the filter items
            if (localized.size() != 0)
            {
                for (int index = 0; index < localized.size(); ++index)
                {
                    String originalText = localized.get(index).key;
                    String localizedText = localized.get(index).localized;

                    // For "en" the key itself is shown, which matches the comparator's ordering by
                    // key in that case; other languages show and sort by the localized text.
                    if (languageHelper.getLanguage().equals("en"))
                    {
                        localizedText = localized.get(index).key;
                    }

                    // Selection compares keys, so the incoming text must be a key; a null
                    // selectedText marks no item.
                    boolean selected = originalText.equals(selectedText);

                    items.add(new FilterItem(originalText, localizedText, selected));
                }
            }
        }

        //initialize the recycler view
        recyclerView = view.findViewById(R.id.recent_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FilterAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Set after the adapter is attached; until it is set, FilterItemClickListener ignores taps
        // because it checks for a null listener.
        adapter.listener = new FilterDialogListener(this);
    }

    @Override
    public void onClick(final View _view)
    {
        switch (_view.getId())
        {
            case R.id.close:
                // Reports whatever the row taps left, which is null if the user deselected the
                // chosen row.
                listener.onFilterSelected(selectedText);
                alertDialog.dismiss();
                break;
        }
    }

    //static accessors used by the listener classes
    public static String getSelectedText(final FilterDialog _dialog)
    {
        return _dialog.selectedText;
    }

    /**
     * Returns the value it stored so callers can use it in the same expression.
     */
    public static String setSelectedText(final FilterDialog _dialog, final String _selectedText)
    {
        _dialog.selectedText = _selectedText;
        return _selectedText;
    }

    public static List<FilterItem> getItems(final FilterDialog _dialog)
    {
        return _dialog.items;
    }

    public static FilterAdapter getAdapter(final FilterDialog _dialog)
    {
        return _dialog.adapter;
    }

    public static SettingsStore getLanguageHelper(final FilterDialog _dialog)
    {
        return _dialog.languageHelper;
    }

    //Comparator for localized items
    private class FilterSortComparator implements Comparator<LocalizedItem>
    {
        @Override
        public int compare(LocalizedItem leftItem, LocalizedItem rightItem)
        {
            String left = leftItem.localized;
            String right = rightItem.localized;

            // The language is checked on every comparison, and String.compareTo is case-sensitive,
            // so "Zulu" sorts before "apple".
            if (FilterDialog.getLanguageHelper(FilterDialog.this).getLanguage().equals("en"))
            {
                left = leftItem.key;
                right = rightItem.key;
            }

            return left.compareTo(right);
        }
    }

}
