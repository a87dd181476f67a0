/*
 * Settings key names addressed by index: 0 is language, 1 is login type.
 */
package app.settings;

public class SettingsKeys {

    public static final String[] keys = { "language", "login_type" };
}
