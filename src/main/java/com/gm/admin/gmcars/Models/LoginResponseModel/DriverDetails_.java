/*
 * Mirrors DriverDetails field for field: it reads the same balance, weeklyearning and weeklyrent
 * keys as strings, so the same JSON object deserialises identically into either class.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no conversion between this class and DriverDetails. Code holding one cannot pass it
 * where the other is expected and must copy the three values across by hand.
 */
public class DriverDetails_ {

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
