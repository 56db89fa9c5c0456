/*
 * Gson target for one week's expense row. The keys Week and TotalExpense fill two string fields,
 * kept as the text the server sends.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpensesList {

    @SerializedName("Week")
    @Expose
    private String week;
    @SerializedName("TotalExpense")
    @Expose
    private String totalExpense;

    public String getWeek() {
        return week;
    }

    public String getTotalExpense() {
        return totalExpense;
    }

}
