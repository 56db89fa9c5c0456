/*
 * Body of the expense details reply: a response code, a message and the list of expense rows, each
 * filled by Gson from the JSON key named in its annotation. There are no setters, so a key missing
 * from the reply leaves its field null.
 */
package com.gm.admin.gmcars.Models.ExpenseDetailsResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseDetailsResult {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the reply has no "ExpensesDetailList" key.
     */
    @SerializedName("ExpensesDetailList")
    @Expose
    private List<ExpensesDetailList> expensesDetailList;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ExpensesDetailList> getExpensesDetailList() {
        return expensesDetailList;
    }

}
