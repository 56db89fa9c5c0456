/*
 * Carries company-wide figures from the login reply: driver count, earnings, expenses, payable and
 * cash in hand, plus the ExpenseMadeByMe, ReceivedByMe and TotalAmountReceived values. Gson copies
 * each figure from JSON as a string, and the class derives none of them from the others.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyDetails {


	/**
	 * The first three fields keep the capitalised JSON key as their Java name. Their setters
	 * therefore assign without this, because the lower-case parameter name already differs.
	 */
	@SerializedName("ExpenseMadeByMe")
	@Expose
	private String ExpenseMadeByMe;
	@SerializedName("ReceivedByMe")
	@Expose
	private String ReceivedByMe;
	@SerializedName("TotalAmountReceived")
	@Expose
	private String TotalAmountReceived;
	@SerializedName("cashinhand")
	@Expose
	private String cashinhand;
	/**
	 * The driver count is text too, so parse it before any numeric use. Integer.parseInt throws
	 * NumberFormatException on an empty or non-numeric value.
	 */
	@SerializedName("totaldrivers")
	@Expose
	private String totaldrivers;
	@SerializedName("totalearning")
	@Expose
	private String totalearning;
	@SerializedName("totalexpenses")
	@Expose
	private String totalexpenses;
	@SerializedName("totalpayable")
	@Expose
	private String totalpayable;

	public String getCashinhand() {
		return cashinhand;
	}

	public void setCashinhand(String cashinhand) {
		this.cashinhand = cashinhand;
	}

	public String getTotaldrivers() {
		return totaldrivers;
	}

	public void setTotaldrivers(String totaldrivers) {
		this.totaldrivers = totaldrivers;
	}

	public String getTotalearning() {
		return totalearning;
	}

	public void setTotalearning(String totalearning) {
		this.totalearning = totalearning;
	}

	public String getTotalexpenses() {
		return totalexpenses;
	}

	public void setTotalexpenses(String totalexpenses) {
		this.totalexpenses = totalexpenses;
	}

	public String getTotalpayable() {
		return totalpayable;
	}

	public void setTotalpayable(String totalpayable) {
		this.totalpayable = totalpayable;
	}

	public String getExpenseMadeByMe() {
		return ExpenseMadeByMe;
	}

	public void setExpenseMadeByMe(String expenseMadeByMe) {
		ExpenseMadeByMe = expenseMadeByMe;
	}

	public String getReceivedByMe() {
		return ReceivedByMe;
	}

	public void setReceivedByMe(String receivedByMe) {
		ReceivedByMe = receivedByMe;
	}

	public String getTotalAmountReceived() {
		return TotalAmountReceived;
	}

	public void setTotalAmountReceived(String totalAmountReceived) {
		TotalAmountReceived = totalAmountReceived;
	}
}
