/*
 * Holds the Facebook sign-in profile, including device details, that is sent at quick login.
 */
package app.model;

/**
 * A Facebook sign-in profile, as UserProfileFactory builds it and QuickLogin sends it.
 */
public class UserProfile {
    public String userId, fbAccessToken, notificationId, deviceUuid, email, firstName, lastName,
            contactNumber, dob, address, state, location, os, device, deviceName, gender, country;

    /**
     * Every field is a string, set in declaration order; gender and country stay strings here,
     * unlike the ints in UserData.
     */
    public UserProfile(String userId, String fbAccessToken, String notificationId, String deviceUuid,
                       String email, String firstName, String lastName, String contactNumber,
                       String dob, String address, String state, String location, String os,
                       String device, String deviceName, String gender, String country) {
        this.userId = userId;
        this.fbAccessToken = fbAccessToken;
        this.notificationId = notificationId;
        this.deviceUuid = deviceUuid;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.contactNumber = contactNumber;
        this.dob = dob;
        this.address = address;
        this.state = state;
        this.location = location;
        this.os = os;
        this.device = device;
        this.deviceName = deviceName;
        this.gender = gender;
        this.country = country;
    }
}
