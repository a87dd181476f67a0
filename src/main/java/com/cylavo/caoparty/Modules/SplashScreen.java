/*
 * Launch screen that shows its layout, builds a SettingsStore and then starts SplashScreenThread
 * with itself; the static getters expose this instance's delay and store.
 */
package com.cylavo.caoparty.Modules;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.SettingsStore;
import app.ui.listeners.SplashScreenThread;

import com.cylavo.caoparty.R;

/**
 * Launcher: shows the splash layout while SplashScreenThread waits, then the thread opens
 * MainActivity as a guest (login type 1).
 */
public class SplashScreen extends AppCompatActivity {
    public long delayMillis = 2000;
    public SettingsStore settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The store is created before start(), and actions before Thread.start are visible to the
        // new thread, so the thread sees the field set rather than null.
        settingsStore = new SettingsStore(this);
        new SplashScreenThread(this).start();
    }

    public static long getDelayMillis(SplashScreen splashScreen) {
        return splashScreen.delayMillis;
    }

    public static SettingsStore getSettingsStore(SplashScreen splashScreen) {
        return splashScreen.settingsStore;
    }
}
