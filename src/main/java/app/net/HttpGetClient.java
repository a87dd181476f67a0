/*
 * Runs one HTTP request per call on a new thread and posts the answer back to the main looper,
 * where the current listener hears it. sendGetRequest and JsonPostClient.sendPost both go through
 * exchange, which encodes the URL, sends any headers and UTF-8 body, and reads the whole reply as
 * text. The listener field is the only state shared between the caller and the worker, and it is
 * read only when the posted answer runs. Any failure inside exchange is turned into a result
 * rather than thrown.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.model.IntStringPair;
import app.model.StringPair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

/**
 * Sends a GET request on a background thread. The answer (HTTP status in code, body in message)
 * reaches listener on the main thread afterwards, so a caller may set listener after the call. A
 * failed connection answers code 0 and an empty message.
 */
public class HttpGetClient {

    /**
     * Read on the main thread when the answer arrives, not when the request starts, so assigning
     * it right after sendGetRequest on the main thread is still in time; a null listener drops the
     * answer.
     */
    public GetResponseListener listener;

    public void sendGetRequest(Context context, final String url) {
        // Built on the caller's thread but bound to the main looper, so the posted answer always
        // runs on the main thread whatever thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the whole body is read or a timeout or error
                // ends the exchange.
                final IntStringPair result = exchange("GET", url, null, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResponse(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * One blocking request, shared with JsonPostClient. Spaces and other characters a URL cannot
     * hold (state names, search words) are percent-encoded first.
     */
    static IntStringPair exchange(String method, String url, List<StringPair> headers, String body) {
        // Kept outside the try so the finally block can disconnect it on every path, including
        // after an exception.
        HttpURLConnection connection = null;
        try {
            URL u = new URL(url);
            // The seven-argument URI constructor quotes characters that are illegal in each part,
            // and toASCIIString then escapes non-ASCII ones; for example a query "state=New York"
            // is sent as "state=New%20York".
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            connection = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
            // The connect timeout is 15 seconds and the read timeout 30 seconds; running past
            // either throws, which the catch turns into code 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (StringPair header : headers) {
                    // A header with a null name or value is skipped rather than sent.
                    if (header.first != null && header.second != null) {
                        connection.setRequestProperty(header.first, header.second);
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type given in headers
                // whenever a body is sent.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above carry their body in the error stream; that stream can be
            // null, which the next check covers.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // With no stream the message stays empty while the real status code is still returned.
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return new IntStringPair(code, bytes.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Code 0 is never a real HTTP status, so listeners can tell a failed connection, bad
            // URL or timeout apart from any server reply.
            return new IntStringPair(0, "");
        } finally {
            if (connection != null) {
                // Runs on success and on failure, releasing the connection after each single
                // request.
                connection.disconnect();
            }
        }
    }

    /**
     * Called once per request, on the main thread.
     */
    public interface GetResponseListener {
        void onResponse(IntStringPair result);
    }
}
