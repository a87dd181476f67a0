/*
 * Broadcast receiver that passes the registered listener's checker to NetworkChecker.refreshNearby
 * when a listener is set in the static field; otherwise it ignores the broadcast.
 */
package com.cylavo.caoparty.Services.NetworkChecking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.connectivity.NetworkChecker;
import app.network.connectivity.WifiChangeListener;

/**
 * Wi-Fi state receiver (declared in the manifest): on a change it lets the newest NetworkChecker
 * refresh the nearby results or show the no-internet message.
 */
public class WifiChecking extends BroadcastReceiver {
    public interface WifiListener {
    }

    public static WifiListener wifiListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whatever is stored in wifiListener must be a WifiChangeListener, because its checker
        // field is read through a cast.
        if (wifiListener != null)
            NetworkChecker.refreshNearby(((WifiChangeListener) wifiListener).checker);
    }
}
