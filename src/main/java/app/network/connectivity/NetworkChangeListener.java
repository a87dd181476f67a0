package app.network.connectivity;

/*
this is the glue between the ConnectivityMonitor and the NetworkChecker class
 */

public class NetworkChangeListener implements ConnectivityMonitor.ConnectivityListener {
    /**
     * ConnectivityCallback casts its monitor's listener to this type to reach the checker it
     * refreshes.
     */
    public final NetworkChecker checker;

    public NetworkChangeListener(NetworkChecker checker) {
        this.checker = checker;
    }

}
