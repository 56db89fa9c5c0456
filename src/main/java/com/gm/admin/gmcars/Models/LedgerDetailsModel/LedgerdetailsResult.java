/*
 * Body of the ledger reply: a response code, a message and the ledger rows, all filled by Gson
 * from the annotated keys.
 */
package com.gm.admin.gmcars.Models.LedgerDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LedgerdetailsResult {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The list key is all lower case, unlike the other keys, and must match the JSON exactly.
     */
    @SerializedName("ledgerdetails")
    @Expose
    private List<Ledgerdetail> ledgerdetails;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Ledgerdetail> getLedgerdetails() {
        return ledgerdetails;
    }

}
