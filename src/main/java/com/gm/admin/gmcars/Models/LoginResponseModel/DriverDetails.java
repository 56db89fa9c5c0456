/*
 * Holds a driver's balance, weekly earning and weekly rent, each copied by Gson as a string from
 * keys of the same names. No figure here is computed from the others.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverDetails {

    /**
     * The balance is stored as received. Parse it with a decimal type such as BigDecimal if
     * fractional text like "12.50" must keep its fraction.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("weeklyearning")
    @Expose
    private String weeklyearning;
    @SerializedName("weeklyrent")
    @Expose
    private String weeklyrent;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWeeklyearning() {
        return weeklyearning;
    }

    public void setWeeklyearning(String weeklyearning) {
        this.weeklyearning = weeklyearning;
    }

    public String getWeeklyrent() {
        return weeklyrent;
    }

    public void setWeeklyrent(String weeklyrent) {
        this.weeklyrent = weeklyrent;
    }

}
