/*
 * One driver entry from the login reply, filled by Gson. Besides the plain string fields it nests
 * two objects, the vehicle details and the driver details, and each one is null when its key is
 * missing. The class has no setters, so its values come only from Gson.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverList {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ApplicationUserId")
    @Expose
    private String applicationUserId;
    @SerializedName("Badgeno")
    @Expose
    private String badgeno;
    @SerializedName("Postcode")
    @Expose
    private String postcode;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("CarNo")
    @Expose
    private String carNo;
    /**
     * The field and its key keep the spelling "VehicleDetials", which must match the JSON key for
     * Gson to fill it.
     */
    @SerializedName("VehicleDetials")
    @Expose
    private VehicleDetials vehicleDetials;
    /**
     * Uses DriverDetails, a different type from the DriverDetails_ that DriverProfile uses for the
     * same key.
     */
    @SerializedName("DriverDetails")
    @Expose
    private DriverDetails driverDetails;

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public String getBadgeno() {
        return badgeno;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getCarNo() {
        return carNo;
    }

    public VehicleDetials getVehicleDetials() {
        return vehicleDetials;
    }

    public DriverDetails getDriverDetails() {
        return driverDetails;
    }

}
