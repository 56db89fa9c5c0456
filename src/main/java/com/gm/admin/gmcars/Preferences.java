/*
 * Wraps one private SharedPreferences file that stores the signed-in user's login flag, email,
 * password, role, id, name, phone and Firebase id. Each setter writes through one shared editor
 * and calls commit, which writes synchronously before returning. Each getter reads the stored
 * value, returning null for a missing string and false for a missing login flag.
 */
package com.gm.admin.gmcars;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context ctx;

    /**
     * Used only through String.valueOf, so the login flag is stored under the key "false";
     * changing this value changes the key and loses the flag saved under the old one.
     */
    private static Boolean KEY_IS_LOGIN = false;
    private static String KEY_EMAIL = "email";
    private static String KEY_PASSWORD = "password";
    private static String KEY_USER_ROLE = "role";
    private static String KEY_USER_ID = "userid";
    private static String KEY_USER_NAME = "name";
    private static String KEY_USER_PHONE = "userphone";
    private static String KEY_MY_FIREBASE_ID ="myFirebaseId";

    public Preferences(Context ctx) {
        this.ctx = ctx;
        // Every Preferences instance opens the same named file, so values set through one are seen
        // by the others.
        prefs = ctx.getSharedPreferences("G&MCars", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public Boolean getKeyIsLogin() {
        return prefs.getBoolean(String.valueOf(KEY_IS_LOGIN), false);
    }

    public void setKeyIsLogin(Boolean keyIsLogin) {
        editor.putBoolean(String.valueOf(KEY_IS_LOGIN), keyIsLogin);
        editor.commit();
    }

    public String getKeyEmail() {
        return prefs.getString(KEY_EMAIL,null);
    }

    public void setKeyEmail(String keyEmail) {
        editor.putString(KEY_EMAIL, keyEmail);
        editor.commit();
    }

    public String getKeyPassword() {
        return prefs.getString(KEY_PASSWORD, null);
    }

    public void setKeyPassword(String keyPassword) {
        editor.putString(KEY_PASSWORD, keyPassword);
        editor.commit();
    }

    public String getKeyUserRole() {
        return prefs.getString(KEY_USER_ROLE, null);
    }

    public void setKeyUserRole(String keyUserRole) {
        editor.putString(KEY_USER_ROLE, keyUserRole);
        editor.commit();
    }

    public String getKeyUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    public void setKeyUserId(String keyUserId) {
        editor.putString(KEY_USER_ID, keyUserId);
        editor.commit();
    }

    public String getKeyUserPhone() {
        return prefs.getString(KEY_USER_PHONE, null);
    }

    public void setKeyUserPhone(String keyUserPhone) {
        editor.putString(KEY_USER_PHONE, keyUserPhone);
        editor.commit();
    }

    public String getKeyUserName() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    public void setKeyUserName(String keyUserName) {
        editor.putString(KEY_USER_NAME, keyUserName);
        editor.commit();
    }

    public String getKeyMyFirebaseId() {
        return prefs.getString(KEY_MY_FIREBASE_ID, null);
    }

    public void setKeyMyFirebaseId(String keyMyFirebaseId) {
        editor.putString(KEY_MY_FIREBASE_ID, keyMyFirebaseId);
        editor.commit();
    }

    public void clearSharedPreferences()
    {
        // Removes every key in the file, including the login flag, then commits.
        editor.clear();
        editor.commit();
    }
}
