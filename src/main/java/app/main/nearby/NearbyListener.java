package app.main.nearby;

import app.ui.activity.BasePermissionActivity;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

/**
 * Keeps the Nearby it was built with and adds no behaviour of its own.
 */
public class NearbyListener implements BasePermissionActivity.ResultHandler {

    public final Nearby nearby;

    public NearbyListener(Nearby nearby) {
        this.nearby = nearby;
    }
}
