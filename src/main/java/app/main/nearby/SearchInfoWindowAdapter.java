/*
 * Builds the info window for map markers from the restaurant held in placeInfo, which
 * NearbyPlacesCallback sets on a cluster item click. getInfoWindow returns null, so the map keeps
 * its default frame and asks getInfoContents for the body. That body is one inflated view filled
 * with the restaurant's name, contact and address.
 */
package app.main.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.client.core.model.Restaurant;
import app.device.util.DeviceUtils;

import com.cylavo.caoparty.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class SearchInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public Restaurant placeInfo;
    public final View view;
    public DeviceUtils deviceUtils = new DeviceUtils();

    public SearchInfoWindowAdapter(Context ctx, LayoutInflater layoutInflater) {
        // The layout is inflated once, with no parent, and reused for every marker, so each call
        // overwrites the same three text views.
        view = layoutInflater.inflate(R.layout.tab_search_info_window, null);
    }

    /**
     * Always returns null. When the marker's info window is already shown, it is hidden and shown
     * again.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker != null) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        try {
            // With no placeInfo, the view is returned unchanged and still shows whatever it last
            // held.
            if (placeInfo != null) {

                TextView restName = view.findViewById(R.id.restName);

                TextView contact = view.findViewById(R.id.contact);

                TextView address = view.findViewById(R.id.address);

                // An empty field is written as "", so text from a restaurant shown earlier does
                // not remain.
                if(!deviceUtils.isEmpty(placeInfo.name))
                    restName.setText(placeInfo.name);
                else restName.setText("");

                if(!deviceUtils.isEmpty(placeInfo.contact))
                    contact.setText(placeInfo.contact);
                else contact.setText("");

                if(!deviceUtils.isEmpty(placeInfo.address))
                    address.setText(placeInfo.address);
                else address.setText("");

            }
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        return view;
    }
}
