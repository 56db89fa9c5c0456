/*
 * Wraps the top-level JSON reply: Gson maps its single "GetLatLngResult" key into a nested
 * GetLatLngResult object, and the getter returns null when that key is absent.
 */
package com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCaptainsLatlngResponse {

    @SerializedName("GetLatLngResult")
    @Expose
    private GetLatLngResult getLatLngResult;

    public GetLatLngResult getGetLatLngResult() {
        return getLatLngResult;
    }

    public void setGetLatLngResult(GetLatLngResult getLatLngResult) {
        this.getLatLngResult = getLatLngResult;
    }

}
