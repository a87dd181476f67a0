/*
 * Sends a toolbar back tap to the SettingLanguage screen's onBackPressed, so the toolbar arrow and
 * the system back take the same path.
 */
package app.ui.listeners;

import com.cylavo.caoparty.Modules.SettingLanguage;
import com.cylavo.caoparty.Views.CaoPartiesToolbar.ToolbarBackListener;

public class SettingLanguageBackListener implements ToolbarBackListener {
    public final SettingLanguage settingLanguage;

    public SettingLanguageBackListener(SettingLanguage settingLanguage) {
        this.settingLanguage = settingLanguage;
    }

    @Override
    public void onBackClicked() {
        settingLanguage.onBackPressed();
    }
}
