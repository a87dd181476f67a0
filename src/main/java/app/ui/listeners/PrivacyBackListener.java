/*
 * Sends a toolbar back tap to the Privacy screen's onBackPressed, so the toolbar arrow behaves
 * like the system back.
 */
package app.ui.listeners;

import com.cylavo.caoparty.Modules.Privacy;
import com.cylavo.caoparty.Views.CaoPartiesToolbar.ToolbarBackListener;

public class PrivacyBackListener implements ToolbarBackListener {
    public final Privacy privacy;

    public PrivacyBackListener(Privacy privacy) {
        this.privacy = privacy;
    }

    @Override
    public void onBackClicked() {
        privacy.onBackPressed();
    }
}
