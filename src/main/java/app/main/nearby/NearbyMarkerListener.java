package app.main.nearby;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyMarkerListener implements c.f.a.a.h.d_2 {

    public final Nearby nearby;

    public NearbyMarkerListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void a(c.f.a.a.h.b_2 googleMap) {
        // The map is stored first, so setupMap runs with the map already set on nearby.
        Nearby.setMap(nearby, googleMap);
        Nearby.setupMap(nearby);
    }
}
