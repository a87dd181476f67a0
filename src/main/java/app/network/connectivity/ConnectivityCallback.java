package app.network.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

/**
 * Gaining and losing a network both lead to the same refresh, because refreshNearby checks
 * availability itself. The system calls back on its own thread, so the refresh is posted to the
 * main thread, where the views are.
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
            refreshNearby(((NetworkChangeListener)owner.listener).checker);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        if (owner.listener != null)
            refreshNearby(((NetworkChangeListener)owner.listener).checker);
    }

    private static void refreshNearby(final NetworkChecker checker) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                NetworkChecker.refreshNearby(checker);
            }
        });
    }
}
