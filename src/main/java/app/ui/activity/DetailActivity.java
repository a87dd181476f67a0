/*
 * Keeps the application object for the inner screens, cast from getApplication in onCreate.
 */
package app.ui.activity;

import android.os.Bundle;

import com.cylavo.caoparty.GlobalApplication;

/**
 * Base of the app's inner screens: a permission activity that holds the application.
 */
public abstract class DetailActivity extends BasePermissionActivity {
    public GlobalApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate has run; the cast fails at start-up if the manifest names a
        // different application class.
        application = (GlobalApplication) getApplication();
    }
}
