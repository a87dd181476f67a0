/*
 * Shares one dialog and its window between the listeners that reference this holder.
 */
package app.dialog;

import android.app.Dialog;
import android.view.Window;

public class DialogHolder {

    public Window window;
    public Dialog dialog;
}
