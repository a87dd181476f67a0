/*
 * Static test helper that starts the backend server and stores its one base URL for both the admin
 * and merchant APIs; stopping the returned server is left to the caller.
 */
package testsupport;

import android.content.Context;

import stub.backend.BackendServer;

/** Starts the backend stand-in on a free port and points the app's base URL settings at it. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer startAndPoint(Context ctx) {
        BackendServer server = BackendServer.start(0);
        // commit writes synchronously, unlike apply, so both URLs are stored before the server is
        // returned.
        ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("admin_base_url", server.baseUrl())
                .putString("merchant_base_url", server.baseUrl())
                .commit();
        return server;
    }
}
