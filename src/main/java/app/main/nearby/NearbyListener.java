package app.main.nearby;

import app.ui.activity.BasePermissionActivity;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

/**
 * Keeps the Nearby it was built with; once its activity is ready it starts location tracking.
 */
public class NearbyListener implements BasePermissionActivity.ResultHandler {

    public final Nearby nearby;

    public NearbyListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void onReady() {
        Nearby.startLocationTracking(nearby);
    }
}
