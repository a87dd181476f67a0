/*
 * Gives every screen one permission flow: check with hasPermissions, ask with
 * requestPermissionsWithRationale, and receive the answer in onRequestPermissionsResult, which
 * reduces it to one boolean for permissionListener. Activity results are forwarded to the same
 * listener. setupPermissionHelper creates the network checker once and, a moment later, tells the
 * installed ResultHandler that it is ready. The two listener slots are filled by type in
 * setPermissionListener, so installing one never clears the other.
 */
package app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.connectivity.NetworkChecker;

/**
 * Activity base that checks and requests runtime permissions and hands the results to the
 * current PermissionResultListener. The ResultHandler a screen installs (Nearby) keeps its own slot.
 */
public abstract class BasePermissionActivity extends AppCompatActivity {
    /**
     * Receives every permission answer and every activity result, whatever the request code; it
     * must tell requests apart by itself.
     */
    public PermissionResultListener permissionListener;
    public ResultHandler resultHandler;
    public NetworkChecker networkChecker;

    public void setupPermissionHelper() {
        // The network watch reaches the screen through its ResultHandler (see NetworkChecker).
        if (networkChecker == null) {
            // The null check means repeated calls keep the first checker and its callback.
            networkChecker = new NetworkChecker(this);
            networkChecker.listener = new ActivityCallback(this);
        }
        // The screen installs its ResultHandler right after this call; it hears onReady once it is in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                // Posting defers this to a later turn of the main loop, after the caller has
                // returned and installed its handler; called directly here it would find the slot
                // still empty.
                if (resultHandler != null) resultHandler.onReady();
            }
        });
    }

    /**
     * A PermissionResultListener goes only into permissionListener, and any other handler only
     * into resultHandler, so neither call clears the other slot.
     */
    public void setPermissionListener(ResultHandler listener) {
        if (listener instanceof PermissionResultListener) {
            permissionListener = (PermissionResultListener) listener;
        } else {
            resultHandler = listener;
        }
    }

    public static ResultHandler getListener(BasePermissionActivity activity) {
        return activity.resultHandler;
    }

    /**
     * Returns true for an empty array, and false as soon as one permission is missing.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public void requestPermissionsWithRationale(String[] permissions, int requestCode) {
        // Hands the request to the system; the answer comes back through
        // onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as false for an empty result array, as from an interrupted request, so that case
        // counts as denied; otherwise one denial in the loop makes it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (permissionListener != null) permissionListener.onPermissionResult(granted);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first; subclasses that override this and call super pass results on
        // to permissionListener the same way.
        if (permissionListener != null) permissionListener.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onReady is a default method, so handlers that don't need the readiness signal implement
     * nothing.
     */
    public interface ResultHandler {
        default void onReady() {
        }
    }

    public interface PermissionResultListener extends ResultHandler {
        void onPermissionResult(boolean granted);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
