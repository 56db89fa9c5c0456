/*
 * Keeps application-wide state in static fields that screens and adapters read and write directly:
 * the latest server responses, the item currently selected on a screen, a few flags and shared
 * helpers. Response and selection fields start as empty model instances rather than null, so their
 * getters can be called before any response is stored. Nothing here is synchronized, and every
 * value lasts only as long as the process.
 */
package com.gm.admin.gmcars;

import com.gm.admin.gmcars.Models.ChatModel.chatUserModel;
import com.gm.admin.gmcars.Models.ExpenseDetailsResponseModel.ExpenseDetailsResponse;
import com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel.GetCaptainsLatlngResponse;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.LedgerDetailsResultResponse;
import com.gm.admin.gmcars.Models.LoginResponseModel.Complaint;
import com.gm.admin.gmcars.Models.LoginResponseModel.DriverList;
import com.gm.admin.gmcars.Models.LoginResponseModel.LoginResponse;
import com.gm.admin.gmcars.Models.LoginResponseModel.StaffProfileList;
import com.gm.admin.gmcars.Models.LogoutResponseModel.LogoutResponse;
import com.gm.admin.gmcars.Models.RegisterComplaintResponseModel.RegisterComplainResponse;
import com.gm.admin.gmcars.Models.RegisterCustomerResponseModel.RegisterCustomerResponse;
import com.gm.admin.gmcars.Models.RegistrationResponseModel.RegistrationResponse;
import com.gm.admin.gmcars.Models.ResetPasscodeResponseModel.ResetPasscodeResponse;
import com.gm.admin.gmcars.Models.SOSAlertResponseModel.SOSAlertResultResponse;
import com.gm.admin.gmcars.Models.SOSUserDetails.SOSUserInfo;
import com.gm.admin.gmcars.Models.User;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.ArrayList;
import java.util.List;

public class Global {


    public static String userID;
    public static String userNoToSendCode = "";
    public static String ConfirmationCode = "";
    public static String LinkForExpenseReceipt = "";
    /**
     * Holds a Firebase phone-authentication resend token; null until assigned.
     */
    public static PhoneAuthProvider.ForceResendingToken CodeResendToken = null;
    /**
     * Row index into the ledger entries; LedgerDetailsAdapter writes it on a click, and
     * RentPaymentDetailsAdapter reads it to choose whose debits to list.
     */
    public static int positionForPaymentDetails;
    public static String WeekSelectedForDetails = "";

    /**
     * Boxed Boolean flags; isRentDetailsSet starts true while the other three start false.
     */
    public static Boolean isForgotSet = false;
    public static Boolean isRentDetailsSet = true;
    public static Boolean isLostStolenSet = false;
    public static Boolean isSOSAlertSet = false;

    public static RegistrationResponse registrationResponse = new RegistrationResponse();
    public static LoginResponse loginResponse = new LoginResponse();
    public static RegisterCustomerResponse registerCustomerResponse = new RegisterCustomerResponse();
    public static RegisterComplainResponse registerComplaintResponse = new RegisterComplainResponse();
    /**
     * Read by both ledger adapters; replacing this object changes what their lists show on the
     * next refresh.
     */
    public static LedgerDetailsResultResponse ledgerDetails = new LedgerDetailsResultResponse();
    public static ExpenseDetailsResponse expenseDetails = new ExpenseDetailsResponse();
    public static SOSAlertResultResponse sosAlertResponse = new SOSAlertResultResponse();
    public static SOSUserInfo sosUserInfo = new SOSUserInfo();
    public static GetCaptainsLatlngResponse latlngResponse = new GetCaptainsLatlngResponse();
    public static ResetPasscodeResponse resetPasscodeResponse = new ResetPasscodeResponse();

    public static Complaint selectedComplaint = new Complaint();
    public static DriverList selectedCaptain = new DriverList();
    public static chatUserModel selectedChatUser = new chatUserModel();
    public static StaffProfileList selectedStaff =  new StaffProfileList();

    public static LogoutResponse logoutResponse = new LogoutResponse();

    public static List<chatUserModel> userList = new ArrayList<>();


    /**
     * Shared helper the adapters use for the slide-in animation and avatar drawables.
     */
    public static Utils utils = new Utils();
    public static User user = new User();


}
