/*
 * Inflates a toolbar with a title text and a back button, and acts as the back button's click
 * listener itself. A back tap is forwarded to the ToolbarBackListener set through
 * setToolbarListener; the title changes only through setToolbarTitle.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylavo.caoparty.R;

public class CaoPartiesToolbar extends ConstraintLayout implements View.OnClickListener {
    public View view;
    public TextView titleView;
    public ImageButton backButton;
    public CaoPartiesToolbar.ToolbarBackListener toolbarListener;

    public CaoPartiesToolbar(Context context) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_cao_parties_toolbar, this, true);
        initViews();
    }

    public CaoPartiesToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_cao_parties_toolbar, this, true);
        initViews();
    }

    public CaoPartiesToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_cao_parties_toolbar, this, true);
        initViews();
    }

    /**
     * Must run after inflation, since the lookups search the children that inflate has just
     * attached to this layout.
     */
    public final void initViews() {
        titleView = view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back);
        view.findViewById(R.id.line);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids fall through the
        // switch with no effect.
        switch (v.getId()) {
            case R.id.back:
                // A tap before setToolbarListener is called, or after it is given null, is
                // ignored.
                if (toolbarListener != null)
                    toolbarListener.onBackClicked();
                break;
        }
    }

    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    public void setToolbarListener(CaoPartiesToolbar.ToolbarBackListener callback) {
        toolbarListener = callback;
    }

    public interface ToolbarBackListener {
        void onBackClicked();
    }
}
