/*
 * Switches an overlay between a playing Lottie animation, a hidden state and an empty state that
 * shows an image and description picked by a tab code. Each state method first hides every child
 * with hideAllViews, then shows only what it needs, and records a step code that getCurrentStep
 * returns. Taps on the network error image go to a LoadingClickListener built around this
 * instance.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.listeners2.LoadingClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.cylavo.caoparty.R;

public class Loading2 extends ConstraintLayout {
    public LoadingActionListener actionListener;
    public View view;
    public ConstraintLayout loadingStage;
    public LottieAnimationView loadingAnimation;
    public ImageView wishImage, searchImage, networkErrorImage;
    public TextView descriptionView;
    /**
     * Holds -1 until the first state call, then 10 after showLoading, 11 after hideLoading and 12
     * after showEmptyState.
     */
    public int currentStep = -1;
    public Context context;

    /**
     * The only constructor takes an AttributeSet, and it looks up its children directly after
     * inflating.
     */
    public Loading2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_loading2, this, true);

        loadingStage = view.findViewById(R.id.loading_stage);
        loadingAnimation = view.findViewById(R.id.lottieLoading);
        wishImage = view.findViewById(R.id.wish);
        searchImage = view.findViewById(R.id.search);
        networkErrorImage = view.findViewById(R.id.networkError);
        descriptionView = view.findViewById(R.id.description);

        networkErrorImage.setOnClickListener(new LoadingClickListener(this));
    }

    public static LoadingActionListener getActionListener(Loading2 loading) {
        return loading.actionListener;
    }

    public void setActionListener(LoadingActionListener callback) {
        actionListener = callback;
    }

    /**
     * Leaves loadingStage alone; each caller sets the stage visibility itself.
     */
    public final void hideAllViews() {
        loadingAnimation.setVisibility(GONE);
        wishImage.setVisibility(GONE);
        searchImage.setVisibility(GONE);
        networkErrorImage.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
    }

    public void showLoading() {
        currentStep = 10;
        hideAllViews();
        loadingStage.setVisibility(VISIBLE);
        loadingAnimation.setVisibility(VISIBLE);
        loadingAnimation.setProgress(0.f);
        loadingAnimation.playAnimation();
    }

    public void hideLoading() {
        currentStep = 11;
        hideAllViews();
        loadingStage.setVisibility(GONE);
        loadingAnimation.setVisibility(GONE);
        loadingAnimation.cancelAnimation();
    }

    /**
     * Tab 10 shows the wish image with the empty wish text, 11 and 12 both show the search image
     * with different texts, and 13 shows the network error image. Any other value leaves only the
     * empty stage visible, with every child hidden.
     */
    public void showEmptyState(int currentTab) {
        currentStep = 12;
        hideAllViews();
        loadingStage.setVisibility(VISIBLE);
        switch (currentTab) {
            case 10:
                wishImage.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(context.getString(R.string.empty_wish));
                break;
            case 11:
                searchImage.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(context.getString(R.string.empty_search));
                break;
            case 12:
                searchImage.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(context.getString(R.string.empty_search2));
                break;
            case 13:
                // No text is set for 13, so the description keeps whatever text it showed last.
                networkErrorImage.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                break;
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public interface LoadingActionListener {
    }
}
