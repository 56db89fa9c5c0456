/*
 * Top-level object of the expense details reply; Gson fills it from the "ExpenseDetailsResult"
 * key.
 */
package com.gm.admin.gmcars.Models.ExpenseDetailsResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpenseDetailsResponse {

    @SerializedName("ExpenseDetailsResult")
    @Expose
    private ExpenseDetailsResult expenseDetailsResult;

    public ExpenseDetailsResult getExpenseDetailsResult() {
        return expenseDetailsResult;
    }

}
