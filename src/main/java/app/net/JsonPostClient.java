/*
 * Builds a JSON object from the name and value pairs on the caller's thread, then sends it as a
 * POST through HttpGetClient.exchange on a new thread. The result goes back through the main
 * looper to whatever listener is set at that moment.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.model.IntStringPair;
import app.model.StringPair;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts params as one JSON object (a null value is sent as JSON null) with headers as HTTP
 * headers, on a background thread. The answer reaches listener on the main thread afterwards, as
 * in HttpGetClient.
 */
public class JsonPostClient {

    public PostResultListener listener;

    /**
     * params must not be null; headers may be null, since exchange then sends no extra headers.
     */
    public void sendPost(Context context, final String url, final List<StringPair> headers, List<StringPair> params) {
        // Filled before the thread starts, so the thread only reads the finished body.
        final JSONObject body = new JSONObject();
        try {
            for (StringPair param : params) {
                // A repeated name keeps its last value, because put replaces the earlier entry.
                body.put(param.first, param.second == null ? JSONObject.NULL : param.second);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The body string is never null, so exchange always sends it as JSON with the
                // content type it sets.
                final IntStringPair result = HttpGetClient.exchange("POST", url, headers, body.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read at delivery time, as in HttpGetClient, so a caller on the main
                        // thread may set listener after sendPost returns.
                        if (listener != null) {
                            listener.onResponse(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface PostResultListener {
        void onResponse(IntStringPair status);
    }
}
