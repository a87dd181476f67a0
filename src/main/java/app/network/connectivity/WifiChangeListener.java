package app.network.connectivity;

import com.cylavo.caoparty.Services.NetworkChecking.WifiChecking;

/*
this is the glue between the WifiChecking and the NetworkChecker class
 */
public class WifiChangeListener implements WifiChecking.WifiListener {
    /**
     * The NetworkChecker constructor sets this as WifiChecking.wifiListener, holding the checker
     * it was built with.
     */
    public final NetworkChecker checker;

    public WifiChangeListener(NetworkChecker checker) {
        this.checker = checker;
    }

}
