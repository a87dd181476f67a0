package app.player.listener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;

public class PlayerEventListener extends AbstractYouTubePlayerListener {

    public final PlayerIntent activity;


    public PlayerEventListener( PlayerIntent activity ) {
        this.activity = activity;
    }


    @Override
    public void onCurrentSecond( YouTubePlayer youTubePlayer, float second ) {

        // Keeps the latest second on the activity; onReady passes it back along with the link.
        PlayerIntent.setSecond( activity, second );
    }


    @Override
    public void onReady( YouTubePlayer youTubePlayer ) {

        youTubePlayer.loadVideo( PlayerIntent.getLink( activity ),
                PlayerIntent.getSecond( activity ) );
    }


    @Override
    public void onStateChange( YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state ) {

        // On ENDED the flag is set first, then the activity leaves through onBackPressed.
        if ( state == PlayerConstants.PlayerState.ENDED ) {

            PlayerIntent.setEnded( activity, true );

            PlayerIntent.getPlayerView( activity ).exitFullScreen();

            activity.onBackPressed();
        }
    }
}
