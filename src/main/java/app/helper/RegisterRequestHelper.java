/*
 * Carries the phone code and number of a registration to its response handler and code dialog.
 */
package app.helper;

/**
 * The phone number a registration was sent with, carried to the code-check dialog.
 */
public class RegisterRequestHelper {
    public String phoneCode, contactNumber;

    public RegisterRequestHelper(String phoneCode, String contactNumber) {
        this.phoneCode = phoneCode;
        this.contactNumber = contactNumber;
    }
}
