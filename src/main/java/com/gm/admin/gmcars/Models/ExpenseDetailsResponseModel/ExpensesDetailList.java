/*
 * One expense row of the expense details reply, as Gson reads it from JSON. Every field, including
 * the amount and the date, is kept as a string, so any number or date handling is left to the code
 * that reads it. There are no setters, and a key missing from the row leaves its field null.
 */
package com.gm.admin.gmcars.Models.ExpenseDetailsResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpensesDetailList {

    @SerializedName("RecordHead")
    @Expose
    private String recordHead;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("ManagerName")
    @Expose
    private String managerName;
    @SerializedName("ExpenseType")
    @Expose
    private String expenseType;
    @SerializedName("ExpensePicture")
    @Expose
    private String expensePicture;

    public String getRecordHead() {
        return recordHead;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getExpensePicture() {
        return expensePicture;
    }

}
