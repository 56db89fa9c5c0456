/*
 * Represents one complaint record as Gson reads it from JSON: who raised it, with their mobile and
 * role, the subject and description, timestamps, status and manager follow-up. Each record also
 * carries its own Message and ResponseCode keys, the same names LoginResult uses for its outcome
 * fields. LoginResult holds a list of these records under "Complaints".
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Complaint {

    /**
     * ComplainantMobile and Role keep capitalised Java names that match their keys. Their setters
     * assign without this, since the parameter name differs in case.
     */
    @SerializedName("ComplainantMobile")
    @Expose
    private String ComplainantMobile;

    @SerializedName("Role")
    @Expose
    private String Role;

    @SerializedName("ComplainantName")
    @Expose
    private String complainantName;
    @SerializedName("ComplaintDescription")
    @Expose
    private String complaintDescription;
    /**
     * The resolve date is plain text as sent. It can be null, because Gson leaves a field null
     * when its key is missing from the JSON.
     */
    @SerializedName("ComplaintResolveDate")
    @Expose
    private String complaintResolveDate;
    @SerializedName("ComplaintSubject")
    @Expose
    private String complaintSubject;
    @SerializedName("Datetime")
    @Expose
    private String datetime;
    /**
     * This field is typed as Object, so Gson picks the runtime type from the JSON: a string
     * becomes String, a number becomes Double, an object becomes a LinkedTreeMap, and null stays
     * null. A cast to String fails on the non-string cases.
     */
    @SerializedName("ManagerName")
    @Expose
    private Object managerName;
    /**
     * Handled the same way as managerName. Check the type with instanceof, or note that
     * String.valueOf turns null into the text "null".
     */
    @SerializedName("ManagerRemarks")
    @Expose
    private Object managerRemarks;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("id")
    @Expose
    private String id;

    public String getComplainantName() {
        return complainantName;
    }

    public void setComplainantName(String complainantName) {
        this.complainantName = complainantName;
    }

    public String getComplaintDescription() {
        return complaintDescription;
    }

    public void setComplaintDescription(String complaintDescription) {
        this.complaintDescription = complaintDescription;
    }

    public String getComplaintResolveDate() {
        return complaintResolveDate;
    }

    public void setComplaintResolveDate(String complaintResolveDate) {
        this.complaintResolveDate = complaintResolveDate;
    }

    public String getComplaintSubject() {
        return complaintSubject;
    }

    public void setComplaintSubject(String complaintSubject) {
        this.complaintSubject = complaintSubject;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Object getManagerName() {
        return managerName;
    }

    public void setManagerName(Object managerName) {
        this.managerName = managerName;
    }

    public Object getManagerRemarks() {
        return managerRemarks;
    }

    public void setManagerRemarks(Object managerRemarks) {
        this.managerRemarks = managerRemarks;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComplainantMobile() {
        return ComplainantMobile;
    }

    public void setComplainantMobile(String complainantMobile) {
        ComplainantMobile = complainantMobile;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }
}
