/*
 * Customer profile from the login reply, filled by Gson from JSON. It holds the user name, the
 * application user id, the mobile number and the display name, all as strings with no setters.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfile {

    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("ApplicationUserId")
    @Expose
    private String applicationUserId;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getUsername() {
        return username;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

}
