package app.main.nearby;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.data.Restaurant;
import app.device.util.DeviceUtils;

import com.cylavo.caoparty.R;

/**
 * Shows the current placeInfo in one info-window view. The view is inflated once and reused for
 * every marker.
 */
public class SearchInfoWindowAdapter implements c.f.a.a.h.b_2.a_2 {

    public Restaurant placeInfo;
    public final View view;
    public DeviceUtils deviceUtils = new DeviceUtils();

    public SearchInfoWindowAdapter(Context ctx, LayoutInflater layoutInflater) {
        // Inflated with no parent, so the root layout params from the XML are not applied.
        view = layoutInflater.inflate(R.layout.tab_search_info_window, null);
    }

    /**
     * Always returns null. At most it makes remote calls on the marker's delegate.
     */
    @Override
    public View c(c.f.a.a.h.b.b_2 marker) {
        if (marker != null) {
            // ask the marker delegate whether its info window is shown (call 13); if so, make calls 12 and 11
            boolean shown;
            try {
                c.f.a.a.f.d.a_2 delegate = (c.f.a.a.f.d.i_2) marker.a;
                Parcel parcel = delegate.a(13, delegate.c());
                shown = c.f.a.a.f.d.c_2.a(parcel);
                parcel.recycle();
            } catch (RemoteException e) {
                // Remote failures are rethrown wrapped in d_2, so callers never see a
                // RemoteException.
                throw new c.f.a.a.h.b.d_2(e);
            }
            if (shown) {
                try {
                    c.f.a.a.f.d.a_2 delegate = (c.f.a.a.f.d.i_2) marker.a;
                    delegate.b(12, delegate.c());
                } catch (RemoteException e) {
                    throw new c.f.a.a.h.b.d_2(e);
                }
                try {
                    c.f.a.a.f.d.a_2 delegate = (c.f.a.a.f.d.i_2) marker.a;
                    delegate.b(11, delegate.c());
                } catch (RemoteException e) {
                    throw new c.f.a.a.h.b.d_2(e);
                }
            }
        }
        return null;
    }

    @Override
    public View d(c.f.a.a.h.b.b_2 marker) {

        // When placeInfo is null, the view is returned with whatever text it last held.
        try {
            if (placeInfo != null) {

                TextView restName = view.findViewById(R.id.restName);

                TextView contact = view.findViewById(R.id.contact);

                TextView address = view.findViewById(R.id.address);

                // Empty fields get "" so text from a place shown earlier does not stay in the
                // reused view.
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
            // Any exception is only printed, and the view is still returned.
            ev.printStackTrace();
        }
        return view;
    }
}
