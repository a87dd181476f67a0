package app.player.listener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;

public class PlayerEventListener extends AbstractYouTubePlayerListener {

    public final PlayerIntent intent;


    public PlayerEventListener( PlayerIntent intent ) {
        this.intent = intent;
    }


    @Override
    public void onCurrentSecond( YouTubePlayer youTubePlayer, float second ) {

        // Keeps the latest second on the intent; onReady passes it back along with the link.
        PlayerIntent.setSecond( intent, second );
    }


    @Override
    public void onReady( YouTubePlayer youTubePlayer ) {

        youTubePlayer.loadVideo( PlayerIntent.getLink( intent ),
                PlayerIntent.getSecond( intent ) );
    }


    @Override
    public void onStateChange( YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state ) {

        // On ENDED the flag is set first, then the intent leaves through onBackPressed.
        if ( state == PlayerConstants.PlayerState.ENDED ) {

            PlayerIntent.setEnded( intent, true );

            PlayerIntent.getPlayerView( intent ).exitFullScreen();

            intent.onBackPressed();
        }
    }
}
