/*
 * Shows a full-size overlay with a Lottie animation and a message, driven by one status code.
 * showStatus turns the code into stage visibility, animation visibility and a background color. It
 * records whether loading is in progress and starts or cancels the animation to match, and
 * getLoading reports that flag.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.cylavo.caoparty.R;

public class Loading extends ConstraintLayout {
    public View view;
    public TextView messageView;
    public LottieAnimationView loadingAnimation;
    public int dimColor80;
    public int dimColor60;
    public ConstraintLayout stage;
    /**
     * Changed only by codes 10, 20, 30 and 40; any other code keeps the previous value.
     */
    public boolean isLoading = false;
    public Context context;

    public Loading(Context context) {
        super(context);
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_loading, this, true);
        initViews();
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_loading, this, true);
        initViews();
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_loading, this, true);
        initViews();
    }

    public final void initViews() {
        stage = view.findViewById(R.id.stage);
        loadingAnimation = view.findViewById(R.id.lottieLoading);
        messageView = view.findViewById(R.id.msg);
        // Both dim colors are read from resources once here, which needs the context saved in the
        // constructor first.
        dimColor80 = ContextCompat.getColor(context, R.color.trans80Black);
        dimColor60 = ContextCompat.getColor(context, R.color.trans60Black);
    }

    public void showStatus(int statusCode, String msg) {
        int stageVisibility = GONE;
        int animationVisibility = GONE;
        int bgColor = Color.TRANSPARENT;

        // Codes 10 and 30 both show the stage and animation and differ only in background,
        // dimColor60 versus dimColor80; codes 20 and 40 hide them and stop loading. For example,
        // showStatus(40, msg) leaves stage and animation GONE, sets dimColor80 on the hidden stage
        // and cancels the animation.
        switch (statusCode) {
            case 10:
                stageVisibility = VISIBLE;
                animationVisibility = VISIBLE;
                bgColor = dimColor60;
                isLoading = true;
                break;
            case 20:
                bgColor = dimColor60;
                isLoading = false;
                break;
            case 30:
                stageVisibility = VISIBLE;
                animationVisibility = VISIBLE;
                bgColor = dimColor80;
                isLoading = true;
                break;
            case 40:
                bgColor = dimColor80;
                isLoading = false;
                break;
            // Any other code shows the stage and animation over a transparent background without
            // touching isLoading, so the animation restarts if a loading state was active and is
            // canceled otherwise.
            default:
                stageVisibility = VISIBLE;
                animationVisibility = VISIBLE;
                break;
        }

        stage.setVisibility(stageVisibility);
        stage.setBackgroundColor(bgColor);

        loadingAnimation.setVisibility(animationVisibility);
        messageView.setText(msg);

        if (isLoading) {
            // Resetting progress to 0 makes each loading status replay the animation from its
            // first frame.
            loadingAnimation.setProgress(0.f);
            loadingAnimation.playAnimation();
        } else {
            loadingAnimation.cancelAnimation();
        }
    }

    public boolean getLoading() {
        return isLoading;
    }
}
