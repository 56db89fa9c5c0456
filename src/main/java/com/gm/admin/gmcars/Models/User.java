/*
 * Plain mutable holder of five strings, each with a getter and setter. Nothing here validates or
 * converts a value, so each field stays null until its setter is called.
 */
package com.gm.admin.gmcars.Models;

/**
 * Details typed during sign-up, kept in Global.user between the login screens.
 */
public class User {

    /**
     * Kept as a String, which keeps leading zeros and a leading plus sign that a numeric type
     * would drop.
     */
    private String mobileNo;
    private String firstName;
    private String lastName;
    /**
     * Free text, with no set of allowed values enforced here.
     */
    private String gender;
    private String userPass;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

}
