/*
 * Wrapper for the register-complaint reply. Its RegisterComplaintsResult key is parsed with the
 * LoginResult type, so that type's fields decide what gets read.
 */
package com.gm.admin.gmcars.Models.RegisterComplaintResponseModel;

import com.gm.admin.gmcars.Models.LoginResponseModel.LoginResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterComplainResponse {

    @SerializedName("RegisterComplaintsResult")
    @Expose
    private LoginResult registerComplaintsResult;

    public LoginResult getRegisterComplaintsResult() {
        return registerComplaintsResult;
    }

}
