/*
 * Mutable holder for the sender of an SOS alert: name, phone number, role, location text, status
 * and victim id, each a string with a getter and setter. It has no Gson annotations, so it is
 * filled by setter calls, not by parsing.
 */
package com.gm.admin.gmcars.Models.SOSUserDetails;

public class SOSUserInfo {

    private String name;
    private String phoneNumber;
    private String role;
    /**
     * Coordinates are held as one string. Utils.getLatlngFromCoordinatesString turns
     * comma-separated text of this kind into a LatLng.
     */
    private String latlng;
    private String status;
    private String victimId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVictimId() {
        return victimId;
    }

    public void setVictimId(String victimId) {
        this.victimId = victimId;
    }

}
