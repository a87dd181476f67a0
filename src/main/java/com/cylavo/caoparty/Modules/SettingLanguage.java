/*
 * Language screen: tapping either row stores a language code, reapplies the locale and closes the
 * screen.
 */
package com.cylavo.caoparty.Modules;

import android.os.Bundle;
import android.view.View;

import app.ui.activity.DetailActivity;
import app.ui.listeners.SettingLanguageBackListener;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.CaoPartiesToolbar;

/**
 * Language choice: English ("en") or Chinese ("zh"). The choice is saved and applied at once.
 */
public class SettingLanguage extends DetailActivity implements View.OnClickListener {
    public CaoPartiesToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setToolbarListener(new SettingLanguageBackListener(this));
        findViewById(R.id.english).setOnClickListener(this);
        findViewById(R.id.chinese).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the English row yields "zh". Only the two rows carry this listener,
        // so the Chinese row is the only other caller.
        application.setLanguage(view.getId() == R.id.english ? "en" : "zh");
        // The language is set before updateLocale runs on this activity, and finish then returns
        // to the previous screen.
        application.updateLocale(this);
        finish();
    }
}
