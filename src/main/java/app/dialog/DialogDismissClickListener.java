/*
 * Closes the holder's dialog on any view click, so holder.dialog must be set before the first
 * click.
 */
package app.dialog;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final DialogHolder holder;

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }

    public DialogDismissClickListener(DialogHolder holder) {
        this.holder = holder;
    }
}
