package app.player.listener;

import android.content.pm.ActivityInfo;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;

public class PlayerFullscreenListener implements YouTubePlayerFullScreenListener {

    public final PlayerIntent intent;

    public PlayerFullscreenListener(PlayerIntent intent ) {
        this.intent = intent;
    }


    /**
     * Exiting locks the activity to portrait and entering to landscape; neither restores free rotation.
     */
    @Override public void onYouTubePlayerExitFullScreen() {
        intent.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    }


    @Override public void onYouTubePlayerEnterFullScreen() {
        intent.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    }
}
