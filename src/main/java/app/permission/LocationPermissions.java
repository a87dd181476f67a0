/*
 * Groups the permission arrays the screens pass to hasPermissions and
 * requestPermissionsWithRationale, along with the three raw background video resources.
 */
package app.permission;

import android.Manifest;

import com.cylavo.caoparty.R;

/**
 * Permission sets the screens ask for, and the background videos VideoBackground picks from.
 */
public class LocationPermissions {
    /**
     * Fine and coarse location are asked for together, so hasPermissions reports true only when
     * both are granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PICKER_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int[] videoResIds = {R.raw.bg_video1, R.raw.bg_video2, R.raw.bg_video3};
}
