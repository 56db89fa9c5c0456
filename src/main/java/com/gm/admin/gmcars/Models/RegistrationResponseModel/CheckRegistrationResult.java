/*
 * Result of a registration check: message, role and response code, all strings filled from
 * Message, Role and ResponseCode. Besides the code and message shared with the other result types
 * shown, it also carries Role.
 */
package com.gm.admin.gmcars.Models.RegistrationResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckRegistrationResult {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;

    public String getMessage() {
        return message;
    }

    public String getRole() {
        return role;
    }

    public String getResponseCode() {
        return responseCode;
    }

}
