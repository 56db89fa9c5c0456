/*
 * Outer wrapper of the registration-check reply. Gson reads the CheckRegistrationResult key into
 * that type, and the getter returns null when the key is absent.
 */
package com.gm.admin.gmcars.Models.RegistrationResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationResponse {

    @SerializedName("CheckRegistrationResult")
    @Expose
    private CheckRegistrationResult checkRegistrationResult;

    public CheckRegistrationResult getCheckRegistrationResult() {
        return checkRegistrationResult;
    }

}
