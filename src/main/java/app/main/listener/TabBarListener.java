package app.main.listener;

import app.dialog.AlertDialogHelper;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;

/**
 * Handles the exit confirmation shown on Back.
 */
public class TabBarListener implements AlertDialogHelper.AlertCallback {

    public final MainActivity activity;

    public TabBarListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The negative button ("yes") runs the activity's default back handling. The positive one
     * ("back") does nothing, so the screen stays.
     */
    @Override
    public void onNegativeClick() {
        MainActivity.callSuperOnBackPressed(activity);
    }

    @Override
    public void onPositiveClick() {

    }
}
