package app.main.nearby;

import b.a.a.l;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;
import com.cylavo.caoparty.R;

/**
 * Builds a new three-option dialog on every marker callback.
 */
public class NearbyMarkerMenuListener implements c.f.a.a.h.b_2.c_2 {

    public final Nearby nearby;

    public NearbyMarkerMenuListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void a(c.f.a.a.h.b.b_2 marker) {
        l.a_2 builder = new l.a_2(nearby.e());

        // The order of these options fixes the item index that Nearby.navigate receives.
        CharSequence[] navOptions = new CharSequence[]{
                nearby.a(R.string.waze),
                nearby.a(R.string.google_map),
                nearby.a(R.string.restaurant_info)
        };

        builder.a.v = navOptions;
        builder.a.x = new NearbyDialogClickListener(this);
        builder.a().show();
    }
}
