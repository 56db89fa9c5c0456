/*
 * Holder for one token string. The no-argument constructor leaves it null, and the other sets it
 * at creation.
 */
package com.gm.admin.gmcars.NotificationManager;

public class Token {

    private String token;

    public Token() {
    }

    public Token(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
