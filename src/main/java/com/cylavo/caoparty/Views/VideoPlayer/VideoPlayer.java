/*
 * A layout wrapping a YouTubePlayerView whose video is started by loadVideo. Each constructor
 * inflates the layout into this view, and initViews then looks up the player, so playerView is set
 * before any call to loadVideo or getPlayer. The optional listener is stored here and exposed
 * through getPlayerListener.
 */
package com.cylavo.caoparty.Views.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.listener.PlayerFullscreenController;
import app.player.listener.VideoIdListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.cylavo.caoparty.R;

public class VideoPlayer extends ConstraintLayout {
    public View rootView;
    public YouTubePlayerView playerView;
    public VideoPlayerListener listener;
    public interface VideoPlayerListener {
    }

    public static VideoPlayerListener getPlayerListener(VideoPlayer player) {
        return player.listener;
    }

    /**
     * Registers a new pair of listeners on each call, with the video id held by the id listener;
     * calling it twice leaves both the earlier and the later listeners attached to the same
     * player.
     */
    public void loadVideo(String videoID) {
        playerView.addYouTubePlayerListener(new VideoIdListener(this, videoID));
        playerView.addFullScreenListener(new PlayerFullscreenController(this));
    }

    /**
     * Needs rootView already inflated, which each constructor does just before calling it.
     */
    public final void initViews() {
        playerView = rootView.findViewById(R.id.player);
    }

    public VideoPlayer(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_video_player, this, true);
        initViews();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_video_player, this, true);
        initViews();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_video_player, this, true);
        initViews();
    }

    public YouTubePlayerView getPlayer() {
        return playerView;
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }
}
