/*
 * Connects the device's network changes to the nearby list. Construction registers a connectivity
 * monitor and a Wi-Fi listener, and both point back to this checker. On a network change,
 * refreshNearby either refreshes the nearby list or shows a no-internet toast. Nothing happens
 * until listener is set. It must be an ActivityCallback whose activity has a NearbyListener
 * registered.
 */
package app.network.connectivity;

import android.content.Context;

import app.device.util.DeviceInfo;
import app.main.nearby.NearbyListener;
import app.ui.activity.ActivityCallback;
import app.ui.activity.BasePermissionActivity;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Services.NetworkChecking.WifiChecking;

/*
this class registers for connectivity and wifi changes of the device, it refreshes the nearby list when the network is available and shows a no internet message otherwise
 */
public class NetworkChecker {
    public interface NetworkStateListener {
    }

    public NetworkStateListener listener;
    public Context context;
    public DeviceInfo deviceInfo;

    public NetworkChecker(Context context) {
        this.context = context;

        deviceInfo = new DeviceInfo();

        // The monitor is not stored here; its callback, registered with the system, holds the
        // reference it needs, and the listener is assigned right after registration.
        new ConnectivityMonitor(context).listener = new NetworkChangeListener(this);

        WifiChecking.wifiListener = null;

        WifiChecking.wifiListener = new WifiChangeListener(this);
    }

    public static void refreshNearby(NetworkChecker checker) {
        if (checker.listener != null) {
            // Availability is read at call time, so gained and lost network events both land here
            // and the branch follows the current state.
            if (checker.deviceInfo.isNetworkAvailable(checker.context)) {
                ActivityCallback callback = (ActivityCallback) checker.listener;
                if (BasePermissionActivity.getListener(callback.activity) != null)
                    Nearby.refresh(((NearbyListener) BasePermissionActivity.getListener(callback.activity)).nearby);
            } else {
                ActivityCallback callback = (ActivityCallback) checker.listener;
                if (BasePermissionActivity.getListener(callback.activity) != null) {
                    NearbyListener nearbyListener = (NearbyListener) BasePermissionActivity.getListener(callback.activity);
                    Nearby.getDialogHelper(nearbyListener.nearby).showToast(nearbyListener.nearby.getActivity(), nearbyListener.nearby.getString(R.string.no_internet));
                }
            }
        }
    }
}
