/*
 * Full-screen activity that plays a video in a YouTubePlayerView and, on back, returns a playback
 * position and an ended flag to its caller. onCreate reads link and second from the starting
 * intent. It then hands this activity to the player event and fullscreen listeners, which can
 * reach its fields through the static accessors. Back first leaves player fullscreen mode, and
 * only a later press finishes with the result.
 */
package com.cylavo.caoparty.Views.VideoPlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.ui.activity.DetailActivity;
import app.player.listener.PlayerEventListener;
import app.player.listener.PlayerFullscreenListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.cylavo.caoparty.R;

public class PlayerIntent extends DetailActivity {
    public String link;
    /**
     * Stays 0 when the intent has no extras; when extras exist but hold no float under "second",
     * Bundle.getFloat also gives 0.
     */
    public float second = 0.0f;
    public YouTubePlayerView playerView;
    public boolean ended = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            link = bundle.getString("link");
            second = bundle.getFloat("second");
        }

        setContentView(R.layout.activity_player_intent);
        playerView = findViewById(R.id.player);
        playerView.addYouTubePlayerListener(new PlayerEventListener(this));
        playerView.addFullScreenListener(new PlayerFullscreenListener(this));
    }

    public static float setSecond(PlayerIntent intent, float second) {
        intent.second = second;
        return second;
    }

    public static String getLink(PlayerIntent intent) {
        return intent.link;
    }

    public static boolean setEnded(PlayerIntent intent, boolean ended) {
        intent.ended = ended;
        return ended;
    }

    public static float getSecond(PlayerIntent intent) {
        return intent.second;
    }

    public static YouTubePlayerView getPlayerView(PlayerIntent intent) {
        return intent.playerView;
    }

    @Override
    public void onBackPressed() {
        if(playerView.isFullScreen()) {
            playerView.exitFullScreen();
        }
        else {
            Intent data = new Intent();
            // second goes back as a String, so the caller reads it with getStringExtra and parses
            // it; ended stays a boolean.
            data.putExtra("second", String.valueOf(second));
            data.putExtra("ended", ended);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
