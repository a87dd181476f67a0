/*
 * Registers one network callback with the system when constructed, asking to hear about cellular
 * or Wi-Fi networks. The callback reads the public listener field only when an event arrives, so a
 * listener assigned after construction still takes effect.
 */
package app.network.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class ConnectivityMonitor {
    interface ConnectivityListener {
    }

    public ConnectivityListener listener;
    public NetworkRequest request = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();

    public ConnectivityMonitor(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerNetworkCallback(request, new ConnectivityCallback(this));
    }
}
