/*
 * Outer wrapper of the register-customer reply. Gson reads the RegisterCustomerResult key into the
 * result object, which stays null when the key is missing.
 */
package com.gm.admin.gmcars.Models.RegisterCustomerResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterCustomerResponse {

    @SerializedName("RegisterCustomerResult")
    @Expose
    private RegisterCustomerResult registerCustomerResult;

    public RegisterCustomerResult getRegisterCustomerResult() {
        return registerCustomerResult;
    }

}
