/*
 * Inflates a ScalableVideoView and, at construction, loads one of the clips listed in
 * LocationPermissions.videoResIds at random, set to loop. Preparation goes through a
 * VideoPreparedListener built around this instance. pauseVideo and resumeVideo just pause and
 * start the view.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.listeners2.VideoPreparedListener;

import app.permission.LocationPermissions;

import com.cylavo.caoparty.R;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.Random;

public class VideoBackground extends ConstraintLayout {
    public View view;
    /**
     * Refers to the same array as LocationPermissions, not a copy; initVideo needs at least three
     * entries.
     */
    public int[] videoResIds = LocationPermissions.videoResIds;

    public ScalableVideoView videoView;

    public VideoBackground(Context context) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_video_background, this, true);
        initVideo();
    }

    public VideoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_video_background, this, true);
        initVideo();
    }

    public VideoBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_video_background, this, true);
        initVideo();
    }

    public final void initVideo() {
        // nextInt(3) yields 0, 1 or 2, so a result of 2 plays the third entry; a new Random is
        // made on each construction.
        int randomIndex = new Random().nextInt(3);

        videoView = view.findViewById(R.id.videoView);
        try {
            // load video
            videoView.setRawData(videoResIds[randomIndex]);
            videoView.setLooping(true);
            videoView.prepare(new VideoPreparedListener(this));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void resumeVideo() {
        videoView.start();
    }

    public static ScalableVideoView getVideoView(VideoBackground background) {
        return background.videoView;
    }
}
