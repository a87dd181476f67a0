/*
 * Links a FilterAdapter back to its owning FilterDialog for row click handling.
 */
package c.i.a.d.filter;

public class FilterDialogListener implements FilterAdapter.FilterAdapterListener
{
    public final FilterDialog dialog;

    public FilterDialogListener(final FilterDialog _dialog)
    {
        dialog = _dialog;
    }
}
