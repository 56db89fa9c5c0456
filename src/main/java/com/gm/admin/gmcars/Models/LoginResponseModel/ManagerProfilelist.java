/*
 * Gson target for one manager entry: user name, name and manager id, all strings.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManagerProfilelist {

    /**
     * The key is UserName, not the Username used by ManagerProfile, and Gson matches keys
     * case-sensitively.
     */
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ManagerId")
    @Expose
    private String managerId;

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getManagerId() {
        return managerId;
    }

}
