/*
 * Key names addressed by position, so reordering them changes what every indexed read and write
 * touches.
 */
package app.user;

public class UserKeys {

    public static final String[] keys = { "user_type", "access_token", "profile_pic", "first_name",
            "last_name", "year", "month", "day", "state", "email", "phone_code", "contact_number", "gender",
            "country", "verified_contact", "fb_user" };
}
