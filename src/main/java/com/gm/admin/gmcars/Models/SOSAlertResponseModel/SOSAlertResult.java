/*
 * Result of sending an SOS alert: a response code and a message, both strings read from
 * ResponseCode and Message, and null when missing.
 */
package com.gm.admin.gmcars.Models.SOSAlertResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SOSAlertResult {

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
