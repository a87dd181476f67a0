package app.network.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Gaining and losing a network both lead to the same refresh, because refreshNearby checks
 * availability itself.
 */
public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityMonitor owner;

    public ConnectivityCallback(ConnectivityMonitor connectivityMonitor) {
        super();
        owner = connectivityMonitor;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // The listener is null if the system calls back before the NetworkChecker constructor
        // assigns it after registration.
        if (owner.listener != null)
            NetworkChecker.refreshNearby(((NetworkChangeListener)owner.listener).checker);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        if (owner.listener != null)
            NetworkChecker.refreshNearby(((NetworkChangeListener)owner.listener).checker);
    }
}
