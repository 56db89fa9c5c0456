/*
 * Holds fixed strings shared across the app: role names, request action names, response markers,
 * server addresses, contact numbers and short month names.
 */
package com.gm.admin.gmcars;

public class Constants {


    public static final String strRequestDenied = "Request Denied";
    /**
     * Roles are compared with equalsIgnoreCase against the role saved in Preferences, so letter
     * case in the stored value does not matter.
     */
    public static final String ROLE_CUSTOMER = "Customer";
    public static final String ROLE_MANAGER = "Manager";
    public static final String ROLE_DRIVER = "Driver";
    public static final String ROLE_STAFF = "Staff";

    public static final String LOGOUT = "LogOut";
    public static final String LOGIN = "Login";
    public static final String REGISTER_CUSTOMER = "RegisterCustomer";
    public static final String CHECK_REGISTRATION = "CheckRegistration";
    public static final String ENTER_EARNING = "RegisterEarnings";
    public static final String ENTER_RENT = "RegisterRent";
    public static final String ADD_NEW_EXPENSE = "AddNewExpense";
    public static final String EDIT_SCHEDULE = "EditSchedule";
    public static final String LEDGER_DETAILS = "ledgerdetails";
    public static final String ADD_LATLNG = "AddLatLng";
    public static final String GET_LATLNG = "GetLatLng";
    public static final String RESET_PASSCODE = "ResetPassword";
    public static final String RESOLVE_COMPLAINT = "ResolveComplaint";
    public static final String REGISTER_COMPLAINTS = "RegisterComplaints";
    public static final String EXPENSE_DETAILS = "ExpenseDetails";
    public static final String SOS_ALERT = "SOSAlert";

    public static final String STR_SUCCESS = "Success";
    /**
     * Kept as a string, so it must be compared as a string; as an int its leading zeros would be
     * lost.
     */
    public static final String RESPONSE_CODE_SUCCESS = "0000";


    /**
     * Both addresses read the same system property, so setting gmcars.server gives both the same
     * prefix. When it is unset, each falls back to its own default.
     */
    public static final String BASE_URL = System.getProperty("gmcars.server", "https://service.example/") + "Service1.svc/";
    public static final String PICTURE_UPLOAD_URL = System.getProperty("gmcars.server", "http://uploads.example/") + "Expense/upload.php";

    public static final String GM_CAPTAIN_CONTACT_NUMBER = "07000000001";
    public static final String GM_CONTACT_NUMBER = "01000000002";

    /**
     * Zero-based: index 0 is Jan and index 11 is Dec.
     */
    public static final String[] MonthNames = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};



}
