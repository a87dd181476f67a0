// Stand-in (stubs/) for the Facebook SDK's LoginBehavior.
package com.facebook.login;

public enum LoginBehavior {
    /**
     * The SDK's enum offers more behaviors than this one.
     */
    WEB_VIEW_ONLY
}
