/*
 * Gives the network checker a listener that holds the activity it was made for, so results can
 * reach that activity's ResultHandler.
 */
package app.ui.activity;

import app.network.connectivity.NetworkChecker;

/**
 * The network checker's listener; keeps the activity whose result handler it reaches.
 */
public class ActivityCallback implements NetworkChecker.NetworkStateListener {
    public BasePermissionActivity activity;

    public ActivityCallback(BasePermissionActivity activity) {
        this.activity = activity;
    }
}
