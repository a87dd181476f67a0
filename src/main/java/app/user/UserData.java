/*
 * Holds the signed-in user as parsed from the server reply.
 */
package app.user;

/**
 * The signed-in user as the server returns it. The fields keep the UserKeys slot order that
 * UserSaver writes and the stores read back.
 */
public class UserData {
    public String accessToken, profilePic, firstName, lastName, day, month, year, state, email,
            phoneCode, contactNumber;
    /**
     * Gender and country are ints here, while the profile form and registration carry them as
     * strings.
     */
    public int gender, country;
    public boolean verified, fbUser;

    /**
     * The arguments follow the field declaration order exactly, so swapping two neighbouring
     * strings such as day and month compiles silently and stores them in the wrong slots.
     */
    public UserData(String accessToken, String profilePic, String firstName, String lastName,
                    String day, String month, String year, String state, String email,
                    String phoneCode, String contactNumber, int gender, int country,
                    boolean verified, boolean fbUser) {
        this.accessToken = accessToken;
        this.profilePic = profilePic;
        this.firstName = firstName;
        this.lastName = lastName;
        this.day = day;
        this.month = month;
        this.year = year;
        this.state = state;
        this.email = email;
        this.phoneCode = phoneCode;
        this.contactNumber = contactNumber;
        this.gender = gender;
        this.country = country;
        this.verified = verified;
        this.fbUser = fbUser;
    }
}
