/*
 * Holds one chat message as stored under the "Chats" node of the Firebase Realtime Database.
 * chatFrag creates it with the six-argument constructor when sending. When reading, Firebase
 * builds it through the no-argument constructor and the setters.
 */
package com.gm.admin.gmcars.Models.ChatModel;

public class MessageModel {

    private String sender;
    private String receiver;
    private String message;
    private String date;
    private String time;
    /**
     * chatFrag writes "sent" when creating a message and "seen" once the receiver has read it.
     */
    private String messageStatus;

    /**
     * Firebase's getValue(MessageModel.class) needs this constructor to create the object before
     * filling its fields.
     */
    public MessageModel() {
    }

    /**
     * Arguments follow the field order: sender id, receiver id, text, date, time, status.
     */
    public MessageModel(String sender, String receiver, String message, String date, String time, String messageStatus) {
        this.sender = sender;
        this.receiver = receiver;
        this.message = message;
        this.date = date;
        this.time = time;
        this.messageStatus = messageStatus;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

}
