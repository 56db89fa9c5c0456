/*
 * Gson target for a vehicle's details: color, make, Reg, PHV licence number and model, each a
 * string read from the key in its annotation.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetials {

    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("Make")
    @Expose
    private String make;
    @SerializedName("Reg")
    @Expose
    private String reg;
    /**
     * Only the annotation ties the field pHVLicenceNo to the PHVLicenceNo key. Renaming the field
     * leaves parsing unchanged, but editing the annotation does not.
     */
    @SerializedName("PHVLicenceNo")
    @Expose
    private String pHVLicenceNo;
    @SerializedName("Model")
    @Expose
    private String model;

    public String getColor() {
        return color;
    }

    public String getMake() {
        return make;
    }

    public String getReg() {
        return reg;
    }

    public String getPHVLicenceNo() {
        return pHVLicenceNo;
    }

    public String getModel() {
        return model;
    }

}
