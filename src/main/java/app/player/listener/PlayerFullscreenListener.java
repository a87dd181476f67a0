package app.player.listener;

import android.content.pm.ActivityInfo;

import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;

public class PlayerFullscreenListener implements c.h.a.a.a.a.c_2 {

    public final PlayerIntent intent;

    public PlayerFullscreenListener(PlayerIntent intent ) {
        this.intent = intent;
    }


    /**
     * a locks the activity to portrait and b to landscape; neither restores free rotation.
     */
    @Override public void a() {
        intent.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    }


    @Override public void b() {
        intent.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    }
}
