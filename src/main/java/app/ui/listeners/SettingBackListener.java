/*
 * Sends a toolbar back tap to the Setting screen's onBackPressed, so the toolbar arrow behaves
 * like the system back.
 */
package app.ui.listeners;

import com.cylavo.caoparty.Modules.Setting;
import com.cylavo.caoparty.Views.CaoPartiesToolbar.ToolbarBackListener;

public class SettingBackListener implements ToolbarBackListener {
    public final Setting setting;

    public SettingBackListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onBackClicked() {
        setting.onBackPressed();
    }
}
