/*
 * Wrapper of the passcode-reset reply. The JSON key read is ResetPasswordResult, and that exact
 * spelling must match.
 */
package com.gm.admin.gmcars.Models.ResetPasscodeResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasscodeResponse {

    @SerializedName("ResetPasswordResult")
    @Expose
    private ResetPasswordResult resetPasswordResult;

    public ResetPasswordResult getResetPasswordResult() {
        return resetPasswordResult;
    }

}
