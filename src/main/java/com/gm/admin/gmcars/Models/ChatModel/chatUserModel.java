/*
 * Holds one chat contact for the chat screens; it has only the implicit no-argument constructor
 * and the setters. chatFrag reads the name for its header and the e-mail, which it turns into the
 * contact's database id by removing every ".".
 */
package com.gm.admin.gmcars.Models.ChatModel;

public class chatUserModel {

    private String email;
    private String name;
    private String userId;
    private String role;
    /**
     * The unread count is a string, matching the string counters that chatFrag writes under
     * UnreadMessages.
     */
    private String unreadMsgs;
    private String dateTime;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUnreadMsgs() {
        return unreadMsgs;
    }

    public void setUnreadMsgs(String unreadMsgs) {
        this.unreadMsgs = unreadMsgs;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
