/*
 * A click on a marker's info window opens a list dialog with three options taken from string
 * resources. Clicks on those options go to NearbyDialogClickListener, and the clicked marker
 * itself is not read.
 */
package app.main.nearby;

import androidx.appcompat.app.AlertDialog;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;
import com.cylavo.caoparty.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class NearbyMarkerMenuListener implements GoogleMap.OnInfoWindowClickListener {

    public final Nearby nearby;

    public NearbyMarkerMenuListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(nearby.getActivity());

        // This order sets the index NearbyDialogClickListener passes on: 0 for the first entry and
        // 2 for the restaurant info entry.
        CharSequence[] navOptions = new CharSequence[]{
                nearby.getString(R.string.waze),
                nearby.getString(R.string.google_map),
                nearby.getString(R.string.restaurant_info)
        };

        builder.setItems(navOptions, new NearbyDialogClickListener(this));
        builder.create().show();
    }
}
