/*
 * Inner result of a logout reply: a response code and a message. The code stays text, so any check
 * on it compares strings.
 */
package com.gm.admin.gmcars.Models.LogoutResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogOutResult {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

}
