/*
 * Inflates a search button layout into this ConstraintLayout and routes taps on its stage view to
 * a SearchButtonClickListener built around this instance. A caller-supplied SearchButtonListener
 * is stored here and read back through the static accessor.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.listeners2.SearchButtonClickListener;

import com.cylavo.caoparty.R;

public class ButtonSearch extends ConstraintLayout {
    public View view;
    public ConstraintLayout stage;
    public ButtonSearch.SearchButtonListener clickListener;


    public ButtonSearch(Context context) {
        super(context);
        // Inflating with attachToRoot set to true makes this layout the parent, so the returned
        // view is this object itself and later lookups search its new children.
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_button_search, this, true);
        initViews();
    }

    public ButtonSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_button_search, this, true);
        initViews();
    }

    public ButtonSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_button_search, this, true);
        initViews();
    }

    public final void initViews() {
        stage = view.findViewById(R.id.stage);
        // SearchButtonClickListener receives this view itself; the callback in clickListener is
        // not passed here and may still be null at this point.
        stage.setOnClickListener(new SearchButtonClickListener(this));
    }

    public void setMyClickListener(ButtonSearch.SearchButtonListener callback) {
        clickListener = callback;
    }

    /**
     * Returns the stored callback, which stays null until setMyClickListener is called.
     */
    public static ButtonSearch.SearchButtonListener getClickListener(ButtonSearch search) {
        return search.clickListener;
    }

    public interface SearchButtonListener {
        void showDialog();
    }
}
