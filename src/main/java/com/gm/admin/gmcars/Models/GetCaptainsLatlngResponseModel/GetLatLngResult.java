/*
 * Body of the captains' location reply: a response code, a message and the list of captain
 * positions. Gson fills the fields by their annotated keys, and a missing key leaves its field
 * null.
 */
package com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLatLngResult {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DriverLatLngList")
    @Expose
    private List<DriverLatLngList> driverLatLngList;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DriverLatLngList> getDriverLatLngList() {
        return driverLatLngList;
    }

}
