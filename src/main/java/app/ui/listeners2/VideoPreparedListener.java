/*
 * Starts the video view of a video background as soon as its media player reports that it is
 * prepared.
 */
package app.ui.listeners2;

import android.media.MediaPlayer;

import com.cylavo.caoparty.Views.VideoBackground;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoBackground background;

    public VideoPreparedListener(VideoBackground background) {
        this.background = background;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoBackground.getVideoView(background).start();
    }
}
