// Stand-in (stubs/) for Google Play services' PendingResult: the answer is worked out and handed to
// the callback later on the main thread, as the service does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class PendingResult<R extends Result> {
    private final Callable<R> answer;

    public PendingResult(Callable<R> answer) {
        this.answer = answer;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        // Each call answers again; the real one throws IllegalStateException on a second callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                try {
                    callback.onResult(answer.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
