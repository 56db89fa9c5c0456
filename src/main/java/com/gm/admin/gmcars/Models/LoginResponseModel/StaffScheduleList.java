/*
 * Holds one weekly staff schedule as Gson reads it: a start and end time string for each day from
 * Monday to Sunday, plus a DateTime stamp and free-text notes. Times stay as the raw text from the
 * JSON, and nothing here parses, validates or checks that start comes before end. When a day's
 * keys are absent both of its fields stay null, so a null pair means the JSON gave no times for
 * that day.
 */
package com.gm.admin.gmcars.Models.LoginResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffScheduleList {

    /**
     * The key "DateTime" has a capital T and maps to the field dateTime. This record-level stamp
     * is separate from the per-day times below.
     */
    @SerializedName("DateTime")
    @Expose
    private String dateTime;
    /**
     * Fields run alphabetically by day, not Monday to Sunday. The order does not affect Gson,
     * which matches fields by key name.
     */
    @SerializedName("FridayEndTime")
    @Expose
    private String fridayEndTime;
    @SerializedName("FridayStartTime")
    @Expose
    private String fridayStartTime;
    @SerializedName("MondayEndTime")
    @Expose
    private String mondayEndTime;
    @SerializedName("MondayStartTime")
    @Expose
    private String mondayStartTime;
    /**
     * Notes is free text and holds whatever the JSON sends. An empty string here is distinct from
     * the null left by a missing key.
     */
    @SerializedName("Notes")
    @Expose
    private String notes;
    /**
     * Each day's start and end are read independently, so a start time can be present while its
     * end time is null. Code that computes a shift length must check both.
     */
    @SerializedName("SaturdayEndTime")
    @Expose
    private String saturdayEndTime;
    @SerializedName("SaturdayStartTime")
    @Expose
    private String saturdayStartTime;
    @SerializedName("SundayEndTime")
    @Expose
    private String sundayEndTime;
    @SerializedName("SundayStartTime")
    @Expose
    private String sundayStartTime;
    @SerializedName("ThursdayEndTime")
    @Expose
    private String thursdayEndTime;
    @SerializedName("ThursdayStartTime")
    @Expose
    private String thursdayStartTime;
    @SerializedName("TuesdayEndTime")
    @Expose
    private String tuesdayEndTime;
    @SerializedName("TuesdayStartTime")
    @Expose
    private String tuesdayStartTime;
    @SerializedName("WednesdayEndTime")
    @Expose
    private String wednesdayEndTime;
    @SerializedName("WednesdayStartTime")
    @Expose
    private String wednesdayStartTime;

    /**
     * The accessors follow the field order. Each getter returns the stored string unchanged, and
     * each setter replaces it without checking its format.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getFridayEndTime() {
        return fridayEndTime;
    }

    public void setFridayEndTime(String fridayEndTime) {
        this.fridayEndTime = fridayEndTime;
    }

    public String getFridayStartTime() {
        return fridayStartTime;
    }

    public void setFridayStartTime(String fridayStartTime) {
        this.fridayStartTime = fridayStartTime;
    }

    public String getMondayEndTime() {
        return mondayEndTime;
    }

    public void setMondayEndTime(String mondayEndTime) {
        this.mondayEndTime = mondayEndTime;
    }

    public String getMondayStartTime() {
        return mondayStartTime;
    }

    public void setMondayStartTime(String mondayStartTime) {
        this.mondayStartTime = mondayStartTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSaturdayEndTime() {
        return saturdayEndTime;
    }

    public void setSaturdayEndTime(String saturdayEndTime) {
        this.saturdayEndTime = saturdayEndTime;
    }

    public String getSaturdayStartTime() {
        return saturdayStartTime;
    }

    public void setSaturdayStartTime(String saturdayStartTime) {
        this.saturdayStartTime = saturdayStartTime;
    }

    public String getSundayEndTime() {
        return sundayEndTime;
    }

    public void setSundayEndTime(String sundayEndTime) {
        this.sundayEndTime = sundayEndTime;
    }

    /**
     * Nothing here flags an end earlier than its start. For example, with a start of 22:00 and an
     * end of 06:00, plain subtraction gives minus 16 hours unless the caller adds a day.
     */
    public String getSundayStartTime() {
        return sundayStartTime;
    }

    public void setSundayStartTime(String sundayStartTime) {
        this.sundayStartTime = sundayStartTime;
    }

    public String getThursdayEndTime() {
        return thursdayEndTime;
    }

    public void setThursdayEndTime(String thursdayEndTime) {
        this.thursdayEndTime = thursdayEndTime;
    }

    public String getThursdayStartTime() {
        return thursdayStartTime;
    }

    public void setThursdayStartTime(String thursdayStartTime) {
        this.thursdayStartTime = thursdayStartTime;
    }

    public String getTuesdayEndTime() {
        return tuesdayEndTime;
    }

    public void setTuesdayEndTime(String tuesdayEndTime) {
        this.tuesdayEndTime = tuesdayEndTime;
    }

    public String getTuesdayStartTime() {
        return tuesdayStartTime;
    }

    public void setTuesdayStartTime(String tuesdayStartTime) {
        this.tuesdayStartTime = tuesdayStartTime;
    }

    public String getWednesdayEndTime() {
        return wednesdayEndTime;
    }

    public void setWednesdayEndTime(String wednesdayEndTime) {
        this.wednesdayEndTime = wednesdayEndTime;
    }

    public String getWednesdayStartTime() {
        return wednesdayStartTime;
    }

    public void setWednesdayStartTime(String wednesdayStartTime) {
        this.wednesdayStartTime = wednesdayStartTime;
    }

}
