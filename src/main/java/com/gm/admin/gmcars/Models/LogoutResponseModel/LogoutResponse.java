/*
 * Outer wrapper of the logout reply. Gson reads the LogOutResult key into a LogOutResult, or
 * leaves it null if absent.
 */
package com.gm.admin.gmcars.Models.LogoutResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutResponse {

    @SerializedName("LogOutResult")
    @Expose
    private LogOutResult logOutResult;

    public LogOutResult getLogOutResult() {
        return logOutResult;
    }

}
