/*
 * One captain position from the captains' location reply, filled by Gson from JSON. The position
 * arrives as a single string under "LatLng", so the latitude and longitude must be split from it
 * before use.
 */
package com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverLatLngList {

    @SerializedName("LatLng")
    @Expose
    private String latLng;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("DriverNumber")
    @Expose
    private String driverNumber;
    @SerializedName("DateTime")
    @Expose
    private String dateTime;

    public String getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

}
