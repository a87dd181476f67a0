/*
 * A click on the attached view calls checkAndRequestLocation on the Nearby screen's location
 * tracker; the clicked view itself is not read.
 */
package app.main.nearby;

import android.view.View;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyClickListener implements View.OnClickListener {

    public final Nearby nearby;

    public NearbyClickListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void onClick(View v) {
        Nearby.getLocationTracker(nearby).checkAndRequestLocation();
    }

}
