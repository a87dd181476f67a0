/*
 * Settings screen with two rows that each open another screen; the toolbar's back action goes
 * through SettingBackListener.
 */
package com.cylavo.caoparty.Modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.activity.DetailActivity;
import app.ui.listeners.SettingBackListener;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.CaoPartiesToolbar;

/**
 * Settings menu, opened from the drawer. It leads to the language choice and the feedback form.
 */
public class Setting extends DetailActivity implements View.OnClickListener {
    public CaoPartiesToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, otherwise the toolbar and both rows
        // resolve to null and the listener calls below throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setToolbarListener(new SettingBackListener(this));
        findViewById(R.id.language).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only the language and feedback rows are registered, so any other
        // id falls through and does nothing.
        switch (view.getId()) {
            case R.id.language:
                startActivity(new Intent(this, SettingLanguage.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, Feedback.class));
                break;
        }
    }
}
