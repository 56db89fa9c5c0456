/*
 * Outer wrapper of the SOS alert reply. The SOSAlertResult key fills the sOSAlertResult field,
 * which getSOSAlertResult returns.
 */
package com.gm.admin.gmcars.Models.SOSAlertResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SOSAlertResultResponse {

    @SerializedName("SOSAlertResult")
    @Expose
    private SOSAlertResult sOSAlertResult;

    public SOSAlertResult getSOSAlertResult() {
        return sOSAlertResult;
    }

}
