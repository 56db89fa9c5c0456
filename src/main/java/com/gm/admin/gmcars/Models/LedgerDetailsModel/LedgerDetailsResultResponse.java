/*
 * Top-level wrapper for the ledger reply. Gson reads the "ledgerdetailsResult" key, which starts
 * with a lower-case letter, into one nested object and leaves it null when the key is missing.
 */
package com.gm.admin.gmcars.Models.LedgerDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LedgerDetailsResultResponse {

    @SerializedName("ledgerdetailsResult")
    @Expose
    private LedgerdetailsResult ledgerdetailsResult;

    public LedgerdetailsResult getLedgerdetailsResult() {
        return ledgerdetailsResult;
    }

    public void setLedgerdetailsResult(LedgerdetailsResult ledgerdetailsResult) {
        this.ledgerdetailsResult = ledgerdetailsResult;
    }

}
