package app.ui.listeners;

import c.d.e.L;
import c.d.r;
import com.cylavo.caoparty.Modules.QuickLogin;

/**
 * Only holds the QuickLogin screen; no callback body is defined here.
 */
public class QuickLoginSuccessListener implements r<L> {

    public final QuickLogin quickLogin;

    public QuickLoginSuccessListener(QuickLogin quickLogin) {
        this.quickLogin = quickLogin;
    }
}
