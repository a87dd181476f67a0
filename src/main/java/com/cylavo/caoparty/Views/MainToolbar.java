/*
 * Inflates the main toolbar with a title, a menu button, filter and location buttons and a divider
 * line, and shows or hides them by a tab code set through setTab. Filter and location taps fan out
 * to every registered ToolbarActionListener. A menu tap opens the activity's drawer through the
 * ToolbarListener, which must be an app.main.listener.ToolbarListener. Construction ends with
 * setTab(10), so currentTab is 10 once the object exists.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

public class MainToolbar extends ConstraintLayout implements View.OnClickListener {
    public View view;
    /**
     * Initialized before the constructor body runs. Listeners are kept in insertion order,
     * duplicates included, and are called in that order.
     */
    public List<ToolbarActionListener> actionListeners = new ArrayList<>();
    public TextView titleView;
    public ImageButton menuButton, filterButton, locationButton;
    public View lineView;
    public ToolbarListener toolbarListener;
    public int currentTab = -1;

    public MainToolbar(Context context) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_main_toolbar, this, true);
        initViews();
    }

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_main_toolbar, this, true);
        initViews();
    }

    public MainToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_main_toolbar, this, true);
        initViews();
    }

    public final void initViews() {
        titleView = view.findViewById(R.id.title);
        menuButton = view.findViewById(R.id.menu);
        filterButton = view.findViewById(R.id.btnFilter);
        locationButton = view.findViewById(R.id.btnLocation);
        lineView = view.findViewById(R.id.line);

        menuButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);

        setTab(10);
    }

    public void addActionListener(ToolbarActionListener callback) {
        actionListeners.add(callback);
    }

    public void setFilterVisible(boolean visible) {
        // Works on any tab, unlike setLocationVisible, but the next setTab hides it again.
        filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLocationVisible(boolean visible) {
        // Ignored unless tab 10 is current; after setTab(13), for example,
        // setLocationVisible(true) leaves the location button hidden.
        if (currentTab == 10)
            locationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarListener(ToolbarListener callback) {
        toolbarListener = callback;
    }

    /**
     * Every call first hides location and filter, so they must be shown again after a tab change.
     * Tabs 10 and 13 show the menu, title and line, 11 drops the line and 12 hides all three; any
     * other value keeps their previous visibility.
     */
    public void setTab(int tabIndex) {
        currentTab = tabIndex;

        // default action
        locationButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);

        switch (tabIndex) {
            case 10:
            case 13:
                menuButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                break;
            case 11:
                menuButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                break;
            case 12:
                menuButton.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFilter:
                // Action listeners are notified only when a toolbar listener has been set as well;
                // with none set, the registered action listeners are not called.
                if (toolbarListener != null) {
                    for (ToolbarActionListener listener : actionListeners) {
                        listener.onFilterClicked();
                    }
                }
                break;
            case R.id.btnLocation:
                if (toolbarListener != null) {
                    for (ToolbarActionListener listener : actionListeners) {
                        listener.onLocationClicked();
                    }
                }
                break;
            case R.id.menu:
                if (toolbarListener != null) {
                    // The toolbar listener must be an app.main.listener.ToolbarListener; the cast is unchecked.
                    app.main.listener.ToolbarListener mainListener = (app.main.listener.ToolbarListener) toolbarListener;
                    // Opens the drawer from the start edge only when it is not already open, so a
                    // second tap does nothing.
                    if (!MainActivity.getDrawerLayout(mainListener.activity).isDrawerOpen(Gravity.START)) {
                        MainActivity.getDrawerLayout(mainListener.activity).openDrawer(Gravity.START);
                    }
                }

                break;
        }
    }

    public interface ToolbarListener {
    }

    public interface ToolbarActionListener {
        void onFilterClicked();

        void onLocationClicked();
    }
}
