/*
 * Application subclass that starts the app: it publishes itself as the static instance, loads
 * settings, applies the stored language and requests the list of states. The response text is
 * handed to parseStates, directly or through the static onStatesReceived. parseStates appends the
 * parsed entries and shows the toolbar's location control. While the list stays empty and retries
 * remain, it starts a countdown, and applyTimerFinish sends the request again.
 */
package com.cylavo.caoparty;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.client.core.AppEventHandler;
import app.client.core.CountdownView;
import app.client.core.model.LocalizedItem;

import app.api.ApiUrls;
import app.device.util.CountdownController;
import app.device.util.ProgressCountdownTimer;
import app.main.listener.GlobalListener;
import app.net.HttpGetClient;
import app.settings.SettingsStore;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalApplication extends Application {

    /**
     * Set in onCreate and null before then.
     */
    public static Application instance;
    public SettingsStore preferences;
    public ApiUrls apiUrls;
    public StatesListener statesListener;
    /**
     * Goes down by one on each parse that leaves states empty; at 0 no countdown starts, so there
     * are at most 100 retries.
     */
    public int retriesLeft = 100;
    /**
     * parseStates only appends to this list.
     */
    public List<LocalizedItem> states = new ArrayList<>();

    public void updateLocale(Context context) {
        if (preferences.getLanguage() == null) {
            SettingsStore store = preferences;
            // keys[0] is the same key setLanguage writes, so "zh" applies only when no language is
            // stored yet.
            SharedPreferences.Editor editor = store.prefs.edit();
            editor.putString(store.keys[0], "zh");
            editor.apply();
        }
        String language = preferences.getLanguage();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        context.createConfigurationContext(configuration);
        // The locale goes into the resources' configuration and is pushed with
        // updateConfiguration, so resources for this context resolve in that language; setDefault
        // also changes the process-wide default.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void requestStates() {
        // Each call builds a new client whose handler is created with this application.
        HttpGetClient client = new HttpGetClient();
        client.sendGetRequest(this, apiUrls.getStateListUrl());
        client.listener = new AppEventHandler(this);
    }

    public final void parseStates(String json) {
        try {
            JSONArray array = new JSONArray(json);
            // getString throws JSONException when a key is missing, which ends the loop; entries
            // parsed before the bad element stay in states.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("StateName");
                String nameCn = jsonObject.getString("StateName_CN");
                String stateId = jsonObject.getString("StateID");
                states.add(new LocalizedItem(name, nameCn, stateId));
            }
            // Reached only when the whole array parsed; the listener is cast to GlobalListener to
            // reach its activity's toolbar.
            if (statesListener != null) {
                MainActivity.getToolbar(((GlobalListener) statesListener).activity).setLocationVisible(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing loaded yet: retry after a countdown while attempts remain
        if (this.retriesLeft != 0 && states.size() == 0) {
            this.retriesLeft--;
            CountdownController controller = new CountdownController(this);
            controller.listener = new CountdownView(this);
            controller.timer = new ProgressCountdownTimer(controller, 5000, 1000L);
            controller.timer.start();
        }
    }

    /**
     * The retry countdown has run out: request the states again.
     */
    public void applyTimerFinish() {
        requestStates();
    }

    public void setLanguage(String language) {
        SettingsStore store = preferences;
        SharedPreferences.Editor editor = store.prefs.edit();
        // apply() writes in the background; the new language takes effect only the next time
        // updateLocale runs.
        editor.putString(store.keys[0], language);
        editor.apply();
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    public static void onStatesReceived(GlobalApplication application, String json) {
        application.parseStates(json);
    }

    public void setStatesListener(StatesListener statesListener) {
        this.statesListener = statesListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The order matters: instance is set first, preferences must exist before updateLocale
        // reads them, and apiUrls must exist before requestStates.
        instance = this;
        preferences = new SettingsStore(this);
        apiUrls = new ApiUrls(this);
        updateLocale(this);

        requestStates();
    }

    /**
     * Declares no methods; parseStates casts it to GlobalListener.
     */
    public interface StatesListener {

    }
}
