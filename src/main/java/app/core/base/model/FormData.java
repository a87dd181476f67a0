/*
 * Holds the profile form's ten string fields, filled either from the stored profile or from what
 * the user typed.
 */
package app.core.base.model;

/**
 * The profile form's values, as read from the server or typed by the user.
 */
public class FormData {
    public String email, firstName, lastName, phoneCode, contactNumber, dob, gender, country, state, profilePic;

    /**
     * The arguments follow the field declaration order, so two neighbouring strings passed in
     * swapped order compile silently.
     */
    public FormData(String email, String firstName, String lastName, String phoneCode, String contactNumber,
                    String dob, String gender, String country, String state, String profilePic) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneCode = phoneCode;
        this.contactNumber = contactNumber;
        this.dob = dob;
        this.gender = gender;
        this.country = country;
        this.state = state;
        this.profilePic = profilePic;
    }

    /**
     * Getters exist only for some fields; phone code, date of birth, country and profile picture
     * are read directly.
     */
    public String getEmail() { return email; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getContactNumber() { return contactNumber; }
    public String getGender() { return gender; }
    public String getState() { return state; }
}
