/*
 * Handles a tap on one filter row, treating the rows as a single-choice selection that can also be
 * cleared, and stores the result on the owning dialog.
 */
package c.i.a.d.filter;

import android.view.View;

import app.client.core.models.FilterItem;

public class FilterItemClickListener implements View.OnClickListener
{
    public final FilterAdapter adapter;
    public final int position;

    @Override
    public void onClick(final View _view)
    {
        if (adapter.listener != null)
        {
            FilterAdapter.FilterAdapterListener listener = adapter.listener;
            // Uses the position captured at bind time; the item's key, not its label, is what gets
            // stored as the selection.
            String selectedText = adapter.items.get(position).key;

            FilterDialogListener callback = (FilterDialogListener) listener;

            // Tapping the selected row clears the selection to null. Tapping another row first
            // clears every flag, so at most one item stays selected.
            if (selectedText.equals(FilterDialog.getSelectedText(callback.dialog)))
            {
                FilterDialog.setSelectedText(callback.dialog, null);
                FilterDialog.getItems(callback.dialog).get(position).selected = false;
            }
            else
            {
                for (FilterItem item : FilterDialog.getItems(callback.dialog))
                {
                    item.selected = false;
                }

                FilterDialog.setSelectedText(callback.dialog, selectedText);
                FilterDialog.getItems(callback.dialog).get(position).selected = true;
            }

            // Rebinds every row so that both the old and the new row's tint update.
            FilterDialog.getAdapter(callback.dialog).notifyDataSetChanged();
        }
    }

    public FilterItemClickListener(final FilterAdapter _adapter, final int _position)
    {
        adapter = _adapter;
        position = _position;
    }
}
