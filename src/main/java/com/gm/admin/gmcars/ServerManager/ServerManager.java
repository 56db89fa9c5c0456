/*
 * Sends POST requests with a JSON body to the server and turns each reply into app state and a
 * callback to the screen that asked. jsonParse builds the URL from the API name, posts postParams
 * as JSON on one static Volley queue, and dispatches the reply by that same name. Each branch
 * parses the JSON with Gson into its model, checks a status (Message "Success"/"Fail" for
 * CheckRegistration, ResponseCode "0000" for the rest), stores the data on success in static
 * fields of Global and in Preferences, and then calls the context's VolleyListener with the API
 * name and a code or message. Network errors never reach the listener; they close the shared
 * progress bar and show a snackbar on the same Activity. Call order matters: Login reads the role
 * that CheckRegistration saved, and most later branches patch the Global.loginResponse that a
 * successful Login stored.
 */
package com.gm.admin.gmcars.ServerManager;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gm.admin.gmcars.Constants;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.ExpenseDetailsResponseModel.ExpenseDetailsResponse;
import com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel.GetCaptainsLatlngResponse;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.LedgerDetailsResultResponse;
import com.gm.admin.gmcars.Models.LoginResponseModel.LoginResponse;
import com.gm.admin.gmcars.Models.LogoutResponseModel.LogoutResponse;
import com.gm.admin.gmcars.Models.RegisterCustomerResponseModel.RegisterCustomerResponse;
import com.gm.admin.gmcars.Models.RegistrationResponseModel.RegistrationResponse;
import com.gm.admin.gmcars.Models.ResetPasscodeResponseModel.ResetPasscodeResponse;
import com.gm.admin.gmcars.Models.SOSAlertResponseModel.SOSAlertResultResponse;
import com.gm.admin.gmcars.Preferences;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are cheap to create per screen: each holds only its context and a Preferences object,
 * while the request queue is static and shared by all instances.
 */
public class ServerManager {

    /**
     * Set in the constructor and created again inside onResponse before any preference writes, so
     * writes after a reply go through a Preferences built from ctx at that time.
     */
    Preferences preferences;
    /**
     * Each instance keeps its own context, so replies go to the screen that made the request. It
     * must be an Activity that also implements VolleyListener, because the code casts it to both.
     */
    public Context ctx;
    /**
     * One queue for the whole app, made on the first call.
     */
    private static RequestQueue requestQueue;


    /**
     * Constructor to initiate preference files to get SharedPreference values
     * @param ctx : Context of the file from where Constructor is called
     */
    public ServerManager(Context ctx)
    {
        // Kept because jsonParse and both listeners cast this same context, to VolleyListener for
        // replies and to Activity for error snackbars.
        this.ctx = ctx;

        /**
         * Initiating Preference object
         */
        preferences = new Preferences(ctx);
    }


    /**
     * Common Method to do POST network call
     * @param calledAPI : API Name that needs to be called
     * @param postParams : POST data that needs to be passed along POST call
     */
    public void jsonParse(final String calledAPI, Map<String,String> postParams) {

        /**
         * Interface Object to send callback
         */
        final VolleyListener volleyListener = (VolleyListener)ctx;

        // A new SSLVerification is built on every call, but its Certificate() result is read only
        // when the shared queue does not yet exist.
        SSLVerification sslVerification = new SSLVerification(ctx);

        /**
         * Creating the RequestQueue object with SSL verification on the first API call
         */
        if (requestQueue == null) {
            // The application context is passed because the queue is static and outlives any
            // screen. The SSL setup from this first call then applies to every later request.
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), sslVerification.Certificate());
        }


        // The API name is simply appended, e.g. BASE_URL + "Login". The same string is the switch
        // key below, so it must match a case exactly, including case, e.g. "ledgerdetails" is
        // lowercase.
        String url = Constants.BASE_URL + calledAPI;


        /**
         * Creating Object of JsonObjectRequest to handle Response, Error and POST parameters
         */
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url,new JSONObject(postParams),
                new Response.Listener<JSONObject>() {
                    // Volley delivers this on the main thread, so the preference writes, Global
                    // updates and listener calls below run on the UI thread in the order written.
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only JSONException, which apiCallResponse declares, is caught here. Gson
                        // parsing and the getter chains are outside what this catch handles.
                        try {

                            // Rebuilt from ctx so the writes below use the context this instance
                            // was created with.
                            preferences = new Preferences(ctx);

                            // Gson fills each model from the reply text; fields absent from the
                            // JSON stay null in the model.
                            Gson gson = new Gson();

                            // An API name not listed here gets no callback at all, so the calling
                            // screen is never told the request finished.
                            switch (calledAPI)
                            {
                                // The only branch that decides on the Message text instead of
                                // ResponseCode. A message other than "Success" or "Fail" gives no
                                // callback.
                                case "CheckRegistration":

                                    RegistrationResponse registrationResponse = gson.fromJson(response.toString(), RegistrationResponse.class);

                                   /* Save the response into a global object*/
                                    if(registrationResponse.getCheckRegistrationResult().getMessage().equalsIgnoreCase("Success"))
                                    {
                                        Global.registrationResponse = registrationResponse;
                                        // The listener runs before the role is saved on the next
                                        // line, so code inside apiCallResponse that reads the role
                                        // at once still sees the earlier value.
                                        volleyListener.apiCallResponse("CheckRegistration", Global.registrationResponse.getCheckRegistrationResult().getMessage());
                                        // This saved role is what the Login branch switches on, so
                                        // CheckRegistration must succeed before Login for the
                                        // session values to be stored.
                                        preferences.setKeyUserRole(Global.registrationResponse.getCheckRegistrationResult().getRole());
                                    }
                                    else if(registrationResponse.getCheckRegistrationResult().getMessage().equalsIgnoreCase("Fail"))
                                    {
                                        volleyListener.apiCallResponse("CheckRegistration", registrationResponse.getCheckRegistrationResult().getMessage());
                                    }
                                    break;

                                case "Login" :

                                    LoginResponse loginResponse = gson.fromJson(response.toString(), LoginResponse.class);

                                    // "0000" is the success code used by this branch and every
                                    // branch below it.
                                    if(loginResponse.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Stored first because the role branches and later APIs
                                        // read the profile through Global.loginResponse.
                                        Global.loginResponse = loginResponse;

                                        /* Store the session values of the logged-in role in preferences*/

                                        switch (preferences.getKeyUserRole())
                                        {
                                            // The role must equal one of these four labels
                                            // exactly. Any other role stores no session values,
                                            // yet the listener still receives "0000". A null role
                                            // throws in the string switch.
                                            case "Customer" :
                                                    preferences.setKeyEmail(Global.loginResponse.getLoginResult().getCustomerProfile().getUsername());
                                                    preferences.setKeyIsLogin(true);
                                                    preferences.setKeyUserId(Global.loginResponse.getLoginResult().getCustomerProfile().getApplicationUserId());
                                                    preferences.setKeyUserPhone(Global.loginResponse.getLoginResult().getCustomerProfile().getMobileNumber());
                                                    preferences.setKeyUserName(Global.loginResponse.getLoginResult().getCustomerProfile().getName());
                                                    preferences.setKeyMyFirebaseId(Global.loginResponse.getLoginResult().getCustomerProfile().getUsername().replace(".",""));
                                                    break;
                                            case "Driver" :
                                                    // The driver profile's getter is getUserName, while
                                                    // the other three profiles use getUsername.
                                                    preferences.setKeyEmail(Global.loginResponse.getLoginResult().getDriverProfile().getUserName());
                                                    preferences.setKeyIsLogin(true);
                                                    preferences.setKeyUserId(Global.loginResponse.getLoginResult().getDriverProfile().getApplicationUserId());
                                                    preferences.setKeyUserPhone(Global.loginResponse.getLoginResult().getDriverProfile().getMobileNumber());
                                                    preferences.setKeyUserName(Global.loginResponse.getLoginResult().getDriverProfile().getName());
                                                    preferences.setKeyMyFirebaseId(Global.loginResponse.getLoginResult().getDriverProfile().getUserName().replace(".",""));
                                                    break;

                                            // Same session fields as the customer and driver
                                            // cases, taken from the manager profile.
                                            case "Manager" :
                                                preferences.setKeyEmail(Global.loginResponse.getLoginResult().getManagerProfile().getUsername());
                                                preferences.setKeyIsLogin(true);
                                                preferences.setKeyUserId(Global.loginResponse.getLoginResult().getManagerProfile().getApplicationUserId());
                                                preferences.setKeyUserPhone(Global.loginResponse.getLoginResult().getManagerProfile().getMobileNumber());
                                                preferences.setKeyUserName(Global.loginResponse.getLoginResult().getManagerProfile().getName());
                                                preferences.setKeyMyFirebaseId(Global.loginResponse.getLoginResult().getManagerProfile().getUsername().replace(".",""));
                                                break;


                                            // Same session fields again, taken from the staff
                                            // profile.
                                            case "Staff" :
                                                preferences.setKeyEmail(Global.loginResponse.getLoginResult().getStaffProfile().getUsername());
                                                preferences.setKeyIsLogin(true);
                                                preferences.setKeyUserId(Global.loginResponse.getLoginResult().getStaffProfile().getApplicationUserId());
                                                preferences.setKeyUserPhone(Global.loginResponse.getLoginResult().getStaffProfile().getMobileNumber());
                                                preferences.setKeyUserName(Global.loginResponse.getLoginResult().getStaffProfile().getName());
                                                preferences.setKeyMyFirebaseId(Global.loginResponse.getLoginResult().getStaffProfile().getUsername().replace(".",""));
                                                break;
                                        }
                                        // Login reports the ResponseCode on both paths, so a
                                        // failure also passes the server's code rather than its
                                        // message.
                                        volleyListener.apiCallResponse("Login",Global.loginResponse.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // The raw failure code goes to the listener; nothing is
                                        // stored in Global or Preferences.
                                        volleyListener.apiCallResponse("Login",loginResponse.getLoginResult().getResponseCode());
                                    }

                                    break;

                                case "RegisterCustomer" :

                                    // Like Login, this branch passes the ResponseCode on both
                                    // paths, unlike most branches below, which pass the Message on
                                    // failure.
                                    RegisterCustomerResponse registerCustomerResponse = gson.fromJson(response.toString(), RegisterCustomerResponse.class);

                                    if(registerCustomerResponse.getRegisterCustomerResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Kept in Global only on success; the failure path leaves
                                        // any earlier value in place.
                                        Global.registerCustomerResponse = registerCustomerResponse;
                                        volleyListener.apiCallResponse("RegisterCustomer",registerCustomerResponse.getRegisterCustomerResult().getResponseCode());
                                    }
                                    else
                                    {
                                        volleyListener.apiCallResponse("RegisterCustomer", registerCustomerResponse.getRegisterCustomerResult().getResponseCode());
                                    }

                                    break;

                                case "RegisterComplaints" :

                                    // The reply has the login shape, so it is read as a
                                    // LoginResponse and only its complaints are used.
                                    LoginResponse loginResponseTemp = gson.fromJson(response.toString(), LoginResponse.class);

                                    if(loginResponseTemp.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Only the complaint list is copied into the stored
                                        // session. This relies on Global.loginResponse already
                                        // holding the result of a successful Login.
                                        Global.loginResponse.getLoginResult().setComplaints(loginResponseTemp.getLoginResult().getComplaints());
                                        volleyListener.apiCallResponse("RegisterComplaints",loginResponseTemp.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // On failure the listener gets the Message instead of a
                                        // code, so callers tell success apart by comparing the
                                        // result with "0000".
                                        volleyListener.apiCallResponse("RegisterComplaints", loginResponseTemp.getLoginResult().getMessage());
                                    }

                                    break;

                                case "ResolveComplaint" :

                                    LoginResponse loginResponseForResolveComplaint = gson.fromJson(response.toString(), LoginResponse.class);

                                    if(loginResponseForResolveComplaint.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Same patch as RegisterComplaints: the stored session's
                                        // complaint list is replaced by the one in this reply.
                                        Global.loginResponse.getLoginResult().setComplaints(loginResponseForResolveComplaint.getLoginResult().getComplaints());
                                        volleyListener.apiCallResponse("ResolveComplaint",loginResponseForResolveComplaint.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // The failure Message is passed on and the stored
                                        // complaints stay unchanged.
                                        volleyListener.apiCallResponse("ResolveComplaint", loginResponseForResolveComplaint.getLoginResult().getMessage());
                                    }

                                    break;

                                case "RegisterEarnings" :

                                    LoginResponse loginResponseEnterEarning = gson.fromJson(response.toString(), LoginResponse.class);

                                    if(loginResponseEnterEarning.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Both the driver list and the manager profile are
                                        // replaced from the reply, so totals shown from the
                                        // manager profile reflect the new earning.
                                        Global.loginResponse.getLoginResult().setDriverList(loginResponseEnterEarning.getLoginResult().getDriverList());
                                        Global.loginResponse.getLoginResult().setManagerProfile(loginResponseEnterEarning.getLoginResult().getManagerProfile());
                                        volleyListener.apiCallResponse("RegisterEarnings",loginResponseEnterEarning.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Nothing in the stored session changes on failure.
                                        volleyListener.apiCallResponse("RegisterEarnings", loginResponseEnterEarning.getLoginResult().getMessage());
                                    }

                                    break;

                                case "ledgerdetails" :

                                    // Unlike the patch branches, the ledger reply is stored as a
                                    // whole object in its own Global field.
                                    LedgerDetailsResultResponse ledgerDetailsTemp = gson.fromJson(response.toString(), LedgerDetailsResultResponse.class);

                                    if(ledgerDetailsTemp.getLedgerdetailsResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Replaces any ledger from an earlier call.
                                        Global.ledgerDetails = ledgerDetailsTemp;
                                        volleyListener.apiCallResponse("ledgerdetails",ledgerDetailsTemp.getLedgerdetailsResult().getResponseCode());
                                    }
                                    else
                                    {
                                        volleyListener.apiCallResponse("ledgerdetails", ledgerDetailsTemp.getLedgerdetailsResult().getMessage());
                                    }
                                    break;

                                case "RegisterRent" :

                                    LoginResponse loginResponseForEnterRent = gson.fromJson(response.toString(), LoginResponse.class);

                                    if(loginResponseForEnterRent.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Same two fields as RegisterEarnings: driver list and
                                        // manager profile come from the reply.
                                        Global.loginResponse.getLoginResult().setDriverList(loginResponseForEnterRent.getLoginResult().getDriverList());
                                        Global.loginResponse.getLoginResult().setManagerProfile(loginResponseForEnterRent.getLoginResult().getManagerProfile());
                                        volleyListener.apiCallResponse("RegisterRent",loginResponseForEnterRent.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and leaves the driver list
                                        // and profile as they were.
                                        volleyListener.apiCallResponse("RegisterRent", loginResponseForEnterRent.getLoginResult().getMessage());
                                    }

                                    break;

                                case "AddNewExpense" :

                                    LoginResponse loginResponseForAddNewExpense = gson.fromJson(response.toString(), LoginResponse.class);

                                    if(loginResponseForAddNewExpense.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // Only the manager profile is replaced; the driver list
                                        // stays as stored.
                                        Global.loginResponse.getLoginResult().setManagerProfile(loginResponseForAddNewExpense.getLoginResult().getManagerProfile());
                                        volleyListener.apiCallResponse("AddNewExpense",loginResponseForAddNewExpense.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and leaves the stored profile
                                        // as it was.
                                        volleyListener.apiCallResponse("AddNewExpense", loginResponseForAddNewExpense.getLoginResult().getMessage());
                                    }

                                    break;

                                case "ExpenseDetails" :

                                    // Stored whole in Global.expenseDetails, replacing any earlier
                                    // result.
                                    ExpenseDetailsResponse expenseDetailsResponse = gson.fromJson(response.toString(), ExpenseDetailsResponse.class);

                                    if(expenseDetailsResponse.getExpenseDetailsResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        Global.expenseDetails = expenseDetailsResponse;
                                        volleyListener.apiCallResponse("ExpenseDetails",expenseDetailsResponse.getExpenseDetailsResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and leaves the stored expense
                                        // details as they were.
                                        volleyListener.apiCallResponse("ExpenseDetails", expenseDetailsResponse.getExpenseDetailsResult().getMessage());
                                    }

                                    break;

                                case "SOSAlert" :

                                    // On success the whole SOS reply is kept in
                                    // Global.sosAlertResponse.
                                    SOSAlertResultResponse sosAlertResultResponse = gson.fromJson(response.toString(), SOSAlertResultResponse.class);

                                    if(sosAlertResultResponse.getSOSAlertResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        Global.sosAlertResponse = sosAlertResultResponse;
                                        volleyListener.apiCallResponse("SOSAlert",sosAlertResultResponse.getSOSAlertResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and stores nothing.
                                        volleyListener.apiCallResponse("SOSAlert", sosAlertResultResponse.getSOSAlertResult().getMessage());
                                    }

                                    break;

                                case "EditSchedule" :

                                    LoginResponse loginResponseForEditSchedule = gson.fromJson(response.toString(), LoginResponse.class);

                                    if(loginResponseForEditSchedule.getLoginResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        // The whole staff list is replaced first, so any screen
                                        // reading the stored list sees the edited schedule.
                                        Global.loginResponse.getLoginResult().setStaffProfileList(loginResponseForEditSchedule.getLoginResult().getStaffProfileList());

                                        // Refresh the selected staff from the updated list
                                        for(int i = 0; i< loginResponseForEditSchedule.getLoginResult().getStaffProfileList().size(); i++)
                                        {
                                            // Matched by staff id with equals, e.g. selected id
                                            // "7" and new ids "3","7" match at i = 1. With no
                                            // match, Global.selectedStaff keeps its old object.
                                            if(loginResponseForEditSchedule.getLoginResult().getStaffProfileList().get(i).getStaffId().equals(Global.selectedStaff.getStaffId()))
                                            {
                                                // The selected staff is swapped for the new list
                                                // entry so it matches the list just stored, then the
                                                // loop stops at the first match.
                                                Global.selectedStaff = loginResponseForEditSchedule.getLoginResult().getStaffProfileList().get(i);
                                                break;
                                            }
                                        }

                                        volleyListener.apiCallResponse("EditSchedule",loginResponseForEditSchedule.getLoginResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message; the staff list and the
                                        // selected staff stay unchanged.
                                        volleyListener.apiCallResponse("EditSchedule", loginResponseForEditSchedule.getLoginResult().getMessage());
                                    }

                                    break;

                                case "GetLatLng" :

                                    // On success the whole location reply is stored in
                                    // Global.latlngResponse for the calling screen to read.
                                    GetCaptainsLatlngResponse getCaptainsLatlngResponse = gson.fromJson(response.toString(), GetCaptainsLatlngResponse.class);

                                    if(getCaptainsLatlngResponse.getGetLatLngResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        Global.latlngResponse = getCaptainsLatlngResponse;
                                        volleyListener.apiCallResponse("GetLatLng",getCaptainsLatlngResponse.getGetLatLngResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and leaves any earlier
                                        // location result in place.
                                        volleyListener.apiCallResponse("GetLatLng", getCaptainsLatlngResponse.getGetLatLngResult().getMessage());
                                    }

                                    break;

                                case "LogOut" :

                                    // Only the logout reply is stored; this branch does not clear
                                    // any preference or session field.
                                    LogoutResponse logoutResponseTemp = gson.fromJson(response.toString(), LogoutResponse.class);

                                    if(logoutResponseTemp.getLogOutResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        Global.logoutResponse = logoutResponseTemp;
                                        volleyListener.apiCallResponse("LogOut",logoutResponseTemp.getLogOutResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and stores nothing.
                                        volleyListener.apiCallResponse("LogOut", logoutResponseTemp.getLogOutResult().getMessage());
                                    }

                                    break;

                                case "ResetPassword" :

                                    // On success the reply is kept in Global.resetPasscodeResponse
                                    // before the listener is called.
                                    ResetPasscodeResponse resetPasscodeResponse = gson.fromJson(response.toString(), ResetPasscodeResponse.class);

                                    if(resetPasscodeResponse.getResetPasswordResult().getResponseCode().equalsIgnoreCase("0000"))
                                    {
                                        Global.resetPasscodeResponse = resetPasscodeResponse;
                                        volleyListener.apiCallResponse("ResetPassword",resetPasscodeResponse.getResetPasswordResult().getResponseCode());
                                    }
                                    else
                                    {
                                        // Failure passes the Message and stores nothing.
                                        volleyListener.apiCallResponse("ResetPassword", resetPasscodeResponse.getResetPasswordResult().getMessage());
                                    }

                                    break;


                            }


                        } catch (JSONException e) {
                            // Reached only when apiCallResponse throws, after the listener was
                            // already called; the exception is printed and not passed on.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors never reach VolleyListener. Each path closes the shared progress bar if it is
            // showing and shows a snackbar on ctx, which must therefore be an Activity.
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors are told apart by the text of error.toString(), so these checks depend on
                // the wording of the underlying exception.
                if(error.toString().contains("No address associated with hostname"))
                {
                    // The flag is checked so dismiss runs only when a progress bar is actually on
                    // screen.
                    if(Global.utils.isProgressBarShowing)
                    {
                        Global.utils.dismissProgressBar();
                    }
                    // Failed hostname resolution is reported to the user as having no internet
                    // connection.
                    Global.utils.showErrorSnakeBar((Activity)ctx,"Oops! No Internet Connection");
                }
                else  if(error.toString().contains("ENETUNREACH"))
                {
                    if(Global.utils.isProgressBarShowing)
                    {
                        Global.utils.dismissProgressBar();
                    }
                    // An unreachable network gets the same no-connection message as the hostname
                    // failure above.
                    Global.utils.showErrorSnakeBar((Activity)ctx,"Oops! No Internet Connection");
                }
                else
                {
                    if(Global.utils.isProgressBarShowing)
                    {
                        Global.utils.dismissProgressBar();
                    }
                    // Every other failure, such as a timeout or an HTTP error status, gets this
                    // general message, and the caller learns of it only through the snackbar.
                    Global.utils.showErrorSnakeBar((Activity)ctx,"Something Went Wrong");
                }
            }
        }) {

            // Overrides the request headers so each call sends only the JSON content type below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The body is the JSON built from postParams, so the server is told it is UTF-8
                // JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Every call shares the one RequestQueue. add returns at once, and the reply arrives
        // later through the listeners above.
        requestQueue.add(jsonObjReq);
    }

}
