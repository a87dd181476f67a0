/*
 * Forwards the YouTube player's fullscreen enter and exit events to the restaurant held by the
 * player's listener, setting its fullscreen flag to true or false.
 */
package app.player.listener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import app.restaurant.listeners.RestaurantVideoListener;

import com.cylavo.caoparty.Views.VideoPlayer.VideoPlayer;

public class PlayerFullscreenController implements YouTubePlayerFullScreenListener {

    public final VideoPlayer player;


    public PlayerFullscreenController(VideoPlayer player ) {
        this.player = player;
    }


    @Override public void onYouTubePlayerExitFullScreen() {

        // A null listener makes the event do nothing; any non-null listener must be a
        // RestaurantVideoListener, or the cast throws ClassCastException.
        if( VideoPlayer.getPlayerListener( player ) != null  )
            ((RestaurantVideoListener) VideoPlayer.getPlayerListener( player )).restaurant.setFullscreen( false );
    }


    /**
     * Mirror of onYouTubePlayerExitFullScreen, passing true instead of false.
     */
    @Override public void onYouTubePlayerEnterFullScreen() {

        if( VideoPlayer.getPlayerListener( player ) != null  )
            ((RestaurantVideoListener) VideoPlayer.getPlayerListener( player )).restaurant.setFullscreen( true );
    }

}
