/*
 * Presses the search button when Enter is released in the field.
 */
package c.i.a.d.search;

import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener
{
    public final SearchDialog dialog;

    public SearchKeyListener(final SearchDialog _dialog)
    {
        dialog = _dialog;
    }

    @Override
    public boolean onKey(final View _view, final int keyCode, final KeyEvent _event)
    {
        // Only the key-up of Enter acts, so one press starts one search; returning false lets the
        // event continue to default handling.
        if (_event.getAction() == KeyEvent.ACTION_UP && _event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            dialog.searchIcon.performClick();
        }

        return false;
    }
}
