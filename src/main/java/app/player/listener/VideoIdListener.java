/*
 * Cues one fixed video on the YouTube player once it is ready, at zero seconds, so it loads
 * without starting playback.
 */
package app.player.listener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.cylavo.caoparty.Views.VideoPlayer.VideoPlayer;

public class VideoIdListener extends AbstractYouTubePlayerListener {

    public final String videoId;

    /**
     * The player argument is not stored; only the video id is kept.
     */
    public VideoIdListener( VideoPlayer player, String videoId )
    {
        this.videoId = videoId;
    }


    @Override public void onReady( YouTubePlayer youTubePlayer ) {

        youTubePlayer.cueVideo( videoId, 0f );
    }

}
