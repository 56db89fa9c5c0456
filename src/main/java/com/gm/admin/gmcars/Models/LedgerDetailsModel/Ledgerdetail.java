/*
 * Models one week of a ledger: Gson fills the weekly earning, rent and payable figures and a list
 * of DebitList entries from the matching JSON keys. Every value stays a string, so any total or
 * comparison must parse it first. The class computes nothing itself, so a payable figure is never
 * derived here from earning, rent or debits.
 */
package com.gm.admin.gmcars.Models.LedgerDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ledgerdetail {

    /**
     * The key "DebitList" starts with a capital D, unlike the other keys here. When it is absent
     * or JSON null the list stays null rather than empty, so callers that iterate it must check
     * for null first.
     */
    @SerializedName("DebitList")
    @Expose
    private List<DebitList> debitList = null;
    @SerializedName("earningdate")
    @Expose
    private String earningdate;
    @SerializedName("earningdetails")
    @Expose
    private String earningdetails;
    @SerializedName("weeklyearning")
    @Expose
    private String weeklyearning;
    @SerializedName("weeklypayable")
    @Expose
    private String weeklypayable;
    @SerializedName("weeklyrent")
    @Expose
    private String weeklyrent;
    /**
     * The week number arrives as a string, so sorting by it compares text: "10" sorts before "9"
     * unless the values are parsed.
     */
    @SerializedName("weekno")
    @Expose
    private String weekno;

    public List<DebitList> getDebitList() {
        return debitList;
    }

    public void setDebitList(List<DebitList> debitList) {
        this.debitList = debitList;
    }

    public String getEarningdate() {
        return earningdate;
    }

    public void setEarningdate(String earningdate) {
        this.earningdate = earningdate;
    }

    public String getEarningdetails() {
        return earningdetails;
    }

    public void setEarningdetails(String earningdetails) {
        this.earningdetails = earningdetails;
    }

    public String getWeeklyearning() {
        return weeklyearning;
    }

    public void setWeeklyearning(String weeklyearning) {
        this.weeklyearning = weeklyearning;
    }

    public String getWeeklypayable() {
        return weeklypayable;
    }

    public void setWeeklypayable(String weeklypayable) {
        this.weeklypayable = weeklypayable;
    }

    public String getWeeklyrent() {
        return weeklyrent;
    }

    public void setWeeklyrent(String weeklyrent) {
        this.weeklyrent = weeklyrent;
    }

    public String getWeekno() {
        return weekno;
    }

    public void setWeekno(String weekno) {
        this.weekno = weekno;
    }

}
