/*
 * On each HTTP response, sets a status on the Nearby screen's loading view and then hands the
 * response message to Nearby.parseResponse.
 */
package app.main.nearby;

import app.model.IntStringPair;
import app.net.HttpGetClient;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyLocationListener implements HttpGetClient.GetResponseListener {

    public final Nearby nearby;

    public NearbyLocationListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void onResponse(IntStringPair result) {
        Nearby.getLoadingView(nearby).showStatus(
                40, null);
        // Only the message is used; the int half of the pair is not read.
        Nearby.parseResponse(nearby, result.message);
    }

}
