package app.main.listener;

import app.dialog.AlertDialogHelper;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;

/**
 * Handles the confirm dialog for leaving the tab bar.
 */
public class TabBarListener implements AlertDialogHelper.AlertCallback {

    public final MainActivity activity;

    public TabBarListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming runs the activity's default back handling. Cancelling does nothing, so the screen
     * stays.
     */
    @Override
    public void onConfirm() {
        MainActivity.callSuperOnBackPressed(activity);
    }

    @Override
    public void onCancel() {

    }
}
