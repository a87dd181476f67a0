/*
 * Turns a profile JSON object into UserData, reading each field through DeviceUtils.getJsonValue.
 */
package app.device.util;

import android.content.Context;

import app.user.UserData;

import org.json.JSONObject;

public class UserProfileParser {
  /**
   * The context is accepted but is neither kept nor used.
   */
  public UserProfileParser(Context context){

  }


  public UserData parseProfile(JSONObject profileJson){
    DeviceUtils deviceUtils = new DeviceUtils();
    String accessToken = deviceUtils.getJsonValue(profileJson, 0,"access_token","");
    String profilePic;
    // The picture comes from "profilePic" only when "profile_Pic" is non-empty; otherwise it is
    // null. A non-empty "profile_pic" then replaces either. Spaces become %20, so "my pic.jpg"
    // gives "my%20pic.jpg".
    if (deviceUtils.isEmpty(deviceUtils.getJsonValue(profileJson,0,"profile_Pic",""))) {
      profilePic=null;
    }else {
      profilePic = deviceUtils.getJsonValue(profileJson,0,"profilePic","").replaceAll(" ", "%20");
    }
    profilePic=deviceUtils.isEmpty(deviceUtils.getJsonValue(profileJson,0,"profile_pic","")) ?
        profilePic: deviceUtils.getJsonValue(profileJson,0,"profile_pic","")
        .replaceAll(" ","%20");
    String firstName =deviceUtils.getJsonValue(profileJson,0,"fName","");
    String lastName =deviceUtils.getJsonValue(profileJson,0,"lName","");
    // DoB reads year-month-day, so the day is part 2 and the year part 0.
    String day=deviceUtils.getJsonValue(profileJson,0,"DoB","2");
    String month=deviceUtils.getJsonValue(profileJson,0,"DoB","1");
    String year=deviceUtils.getJsonValue(profileJson,0,"DoB","0");
    String state =deviceUtils.getJsonValue(profileJson,0,"state","");
    String email =deviceUtils.getJsonValue(profileJson,0,"email","");
    String phoneCode =deviceUtils.getJsonValue(profileJson,0,"phone_code","");
    String mobileNo =deviceUtils.getJsonValue(profileJson,0,"contact_number","");
    // Gender and country go through Integer.parseInt, which throws NumberFormatException if the
    // value read is empty or not a number.
    int gender = Integer.parseInt(deviceUtils.getJsonValue(profileJson,1,"gender",""));
    int country = Integer.parseInt(deviceUtils.getJsonValue(profileJson,1,"country",""));
    // parseBoolean gives true only for "true" in any letter case; anything else, including an
    // empty value, gives false.
    boolean verifyStatus =Boolean.parseBoolean(deviceUtils.getJsonValue(profileJson,0,"verifyStatus",""));
    return new UserData(accessToken, profilePic, firstName, lastName, day, month, year,
        state, email, phoneCode, mobileNo,gender, country,verifyStatus,false);
  }
}
