package app.ui.listeners;

import c.d.J;
import c.d.e.L;

/**
 * Stores the success listener and the L value given at construction.
 */
public class QuickLoginHandler implements J.c_2 {

    public final QuickLoginSuccessListener quickLoginListener;
    public final L response;

    public QuickLoginHandler(QuickLoginSuccessListener quickLoginListener, L response) {
        this.quickLoginListener = quickLoginListener;
        this.response = response;
    }
}
