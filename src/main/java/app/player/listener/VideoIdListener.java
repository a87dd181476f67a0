package app.player.listener;

import c.h.a.a.a.e_2;

import com.cylavo.caoparty.Views.VideoPlayer.VideoPlayer;

public class VideoIdListener extends c.h.a.a.a.a.a_2 {

    public final String videoId;

    public VideoIdListener( VideoPlayer player, String videoId )
    {
        this.videoId = videoId;
    }


    @Override public void b( e_2 youTubePlayer ) {

        // Passes the stored videoId with a start of 0f.
        youTubePlayer.a( videoId, 0f );
    }

}
