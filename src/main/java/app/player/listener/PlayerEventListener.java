package app.player.listener;

import c.h.a.a.a.d_2;
import c.h.a.a.a.e_2;

import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;

public class PlayerEventListener extends c.h.a.a.a.a.a_2 {

    public final PlayerIntent intent;


    public PlayerEventListener( PlayerIntent intent ) {
        this.intent = intent;
    }


    @Override
    public void a( e_2 youTubePlayer, float second ) {

        // Keeps the latest second on the intent; b passes it back along with the link.
        PlayerIntent.setSecond( intent, second );
    }


    @Override
    public void b( e_2 youTubePlayer ) {

        youTubePlayer.b( PlayerIntent.getLink( intent ),
                PlayerIntent.getSecond( intent ) );
    }


    @Override
    public void a( e_2 youTubePlayer, d_2 state ) {

        // On ENDED the flag is set first, then the intent leaves through onBackPressed.
        if ( state == d_2.ENDED ) {

            PlayerIntent.setEnded( intent, true );

            PlayerIntent.getPlayerView( intent ).a();

            intent.onBackPressed();
        }
    }
}
