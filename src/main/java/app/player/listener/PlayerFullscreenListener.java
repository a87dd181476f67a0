/*
 * Ties the hosting activity's requested screen orientation to the YouTube player's fullscreen
 * state: landscape while fullscreen, portrait after leaving it.
 */
package app.player.listener;

import android.content.pm.ActivityInfo;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;

public class PlayerFullscreenListener implements YouTubePlayerFullScreenListener {

    /**
     * Activity whose orientation is changed, kept for the listener's whole lifetime.
     */
    public final PlayerIntent activity;

    public PlayerFullscreenListener(PlayerIntent activity ) {
        this.activity = activity;
    }


    /**
     * Exiting locks the activity to portrait and entering to landscape; neither restores free rotation.
     */
    @Override public void onYouTubePlayerExitFullScreen() {
        activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    }


    @Override public void onYouTubePlayerEnterFullScreen() {
        activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    }
}
