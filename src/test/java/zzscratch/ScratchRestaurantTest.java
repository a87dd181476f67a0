package zzscratch;

import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ScratchRestaurantTest {
    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getName());
        if (v instanceof WebView) {
            System.out.println("DBG   iface=" + shadowOf((WebView) v).getJavascriptInterface("YouTubePlayerBridge") + " url=" + shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test public void t() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        System.out.println("DBG net=" + cm.getActiveNetworkInfo() + " " + cm.getActiveNetworkInfo().isConnected());
        Intent intent = new Intent(context, PlayerIntent.class).putExtra("link", "x").putExtra("second", 1f);
        PlayerIntent p = Robolectric.buildActivity(PlayerIntent.class, intent).setup().get();
        ConnectivityManager cm2 = (ConnectivityManager) p.getSystemService("connectivity");
        System.out.println("DBG same=" + (cm == cm2) + " " + cm2.getActiveNetworkInfo());
        System.out.println("DBG online=" + com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.Utils.INSTANCE.isOnline(p));
        dump(p.playerView, "");
    }
}
