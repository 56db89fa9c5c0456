/*
 * Gson target for one staff entry: user name, name, staff id and one nested StaffScheduleList.
 * Because the field is a single StaffScheduleList and not a List, that key must hold a JSON object
 * rather than an array.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffProfileList {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("StaffId")
    @Expose
    private String staffId;
    @SerializedName("StaffScheduleList")
    @Expose
    private StaffScheduleList staffScheduleList;

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getStaffId() {
        return staffId;
    }

    public StaffScheduleList getStaffScheduleList() {
        return staffScheduleList;
    }

}
