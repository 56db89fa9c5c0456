/*
 * Gson target for a manager's profile: four strings, a nested CompanyDetails object and a list of
 * ExpensesList rows, each filled from the JSON key in its annotation. There are no setters, so
 * only deserialization assigns the fields.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerProfile {

    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("ApplicationUserId")
    @Expose
    private String applicationUserId;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("CompanyDetails")
    @Expose
    private CompanyDetails companyDetails;
    /**
     * Stays null, not empty, when the reply lacks the ExpensesList key, because Gson only assigns
     * keys it finds.
     */
    @SerializedName("ExpensesList")
    @Expose
    private List<ExpensesList> expensesList;

    public String getUsername() {
        return username;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public CompanyDetails getCompanyDetails() {
        return companyDetails;
    }

    public List<ExpensesList> getExpensesList() {
        return expensesList;
    }

}
