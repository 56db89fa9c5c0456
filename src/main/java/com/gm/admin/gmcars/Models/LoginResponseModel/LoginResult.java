/*
 * Unpacks the body of the login reply. Gson fills a Message and ResponseCode pair, single profile
 * objects for customer, driver, manager and staff, and lists of drivers, complaints, staff
 * profiles and manager profiles. Any key missing from the JSON leaves its field null, so callers
 * must check each part for null before using it.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResult {

    /**
     * List fields start as null, not empty, and stay null when the key is absent. An empty JSON
     * array gives an empty list instead, so both cases need handling before calling size or
     * iterating.
     */
    @SerializedName("DriverList")
    @Expose
    private List<DriverList> driverList = null;
    @SerializedName("Complaints")
    @Expose
    private List<Complaint> complaints = null;
    @SerializedName("CustomerProfile")
    @Expose
    private CustomerProfile customerProfile;
    @SerializedName("DriverProfile")
    @Expose
    private DriverProfile driverProfile;
    @SerializedName("ManagerProfile")
    @Expose
    private ManagerProfile managerProfile;
    @SerializedName("StaffProfile")
    @Expose
    private StaffProfile staffProfile;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * ResponseCode is a string, so compare it with equals rather than ==. Two equal codes parsed
     * separately are distinct String objects.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("StaffProfileList")
    @Expose
    private List<StaffProfileList> staffProfileList = null;
    /**
     * The key "ManagerProfilelist" ends in a lower-case l, unlike "StaffProfileList". Changing
     * either spelling breaks the mapping silently and leaves the field null.
     */
    @SerializedName("ManagerProfilelist")
    @Expose
    private List<ManagerProfilelist> managerProfilelist = null;
    public List<DriverList> getDriverList() {
        return driverList;
    }


    public void setDriverList(List<DriverList> driverList) {
        this.driverList = driverList;
    }

    public List<Complaint> getComplaints() {
        return complaints;
    }

    public void setComplaints(List<Complaint> complaints) {
        this.complaints = complaints;
    }

    public CustomerProfile getCustomerProfile() {
        return customerProfile;
    }

    public void setCustomerProfile(CustomerProfile customerProfile) {
        this.customerProfile = customerProfile;
    }

    public DriverProfile getDriverProfile() {
        return driverProfile;
    }

    public void setDriverProfile(DriverProfile driverProfile) {
        this.driverProfile = driverProfile;
    }

    public ManagerProfile getManagerProfile() {
        return managerProfile;
    }

    public void setManagerProfile(ManagerProfile managerProfile) {
        this.managerProfile = managerProfile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public StaffProfile getStaffProfile() {
        return staffProfile;
    }

    public void setStaffProfile(StaffProfile staffProfile) {
        this.staffProfile = staffProfile;
    }

    public List<StaffProfileList> getStaffProfileList() {
        return staffProfileList;
    }

    public void setStaffProfileList(List<StaffProfileList> staffProfileList) {
        this.staffProfileList = staffProfileList;
    }

    public List<ManagerProfilelist> getManagerProfilelist() {
        return managerProfilelist;
    }

    public void setManagerProfilelist(List<ManagerProfilelist> managerProfilelist) {
        this.managerProfilelist = managerProfilelist;
    }
}
