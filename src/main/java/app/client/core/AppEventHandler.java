/*
 * Takes the states response and passes its body to the application; the status code is not looked
 * at.
 */
package app.client.core;

import app.model.IntStringPair;
import app.net.HttpGetClient;

import com.cylavo.caoparty.GlobalApplication;

/**
 * Hands the states response body to the application.
 */
public class AppEventHandler implements HttpGetClient.GetResponseListener {
    public final GlobalApplication application;

    public AppEventHandler(GlobalApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(IntStringPair result) {
        // Only the message is passed on, so the body reaches onStatesReceived whatever result.code
        // holds.
        GlobalApplication.onStatesReceived(application, result.message);
    }
}
