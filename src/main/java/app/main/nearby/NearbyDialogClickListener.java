/*
 * Passes the index of the chosen dialog entry to Nearby.navigate. With the menu built in
 * NearbyMarkerMenuListener, indexes 0, 1 and 2 match its three options in order.
 */
package app.main.nearby;

import android.content.DialogInterface;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyDialogClickListener implements DialogInterface.OnClickListener {

    public final NearbyMarkerMenuListener menuListener;

    public NearbyDialogClickListener(NearbyMarkerMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface di, int item) {
        Nearby.navigate(menuListener.nearby, item);
    }
}
