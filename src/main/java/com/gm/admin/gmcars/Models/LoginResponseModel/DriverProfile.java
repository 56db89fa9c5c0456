/*
 * Driver profile from the login reply, filled by Gson. It holds the same identity strings as
 * CustomerProfile plus a nested driver details object.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverProfile {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("ApplicationUserId")
    @Expose
    private String applicationUserId;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Its type is DriverDetails_, not the DriverDetails used in DriverList, although both are read
     * from the key "DriverDetails".
     */
    @SerializedName("DriverDetails")
    @Expose
    private DriverDetails_ driverDetails;

    public String getUserName() {
        return userName;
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

    public DriverDetails_ getDriverDetails() {
        return driverDetails;
    }

}
