/*
 * Holds one debit entry from a ledger reply, which Gson reads from the keys paymentdate,
 * rentdetails and rentpaid. Ledgerdetail keeps a list of these entries.
 */
package com.gm.admin.gmcars.Models.LedgerDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DebitList {

    @SerializedName("paymentdate")
    @Expose
    private String paymentdate;
    @SerializedName("rentdetails")
    @Expose
    private String rentdetails;
    /**
     * The amount is kept as text, as received. Gson also stores a JSON number here in its string
     * form, so any sum must parse the value first.
     */
    @SerializedName("rentpaid")
    @Expose
    private String rentpaid;

    public String getPaymentdate() {
        return paymentdate;
    }

    public void setPaymentdate(String paymentdate) {
        this.paymentdate = paymentdate;
    }

    public String getRentdetails() {
        return rentdetails;
    }

    public void setRentdetails(String rentdetails) {
        this.rentdetails = rentdetails;
    }

    public String getRentpaid() {
        return rentpaid;
    }

    public void setRentpaid(String rentpaid) {
        this.rentpaid = rentpaid;
    }

}
