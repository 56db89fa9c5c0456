/*
 * Inner result of a passcode reset: response code and message as strings from ResponseCode and
 * Message. Each stays null when its key is absent.
 */
package com.gm.admin.gmcars.Models.ResetPasscodeResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordResult {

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
