/*
 * Runs the login flow by swapping step fragments in one container and handling the server replies
 * that come back through the VolleyListener callback. onCreate shows the phone number step, and if
 * a login was stored it signs in again right away. login, verifyPhoneNumber and openStep are
 * called by the step fragments. apiCallResponse then picks the next step from the API name and the
 * reply text. Global holds the state that these steps share: the user id, the passcode, the number
 * to verify, the SMS verification data and the isForgotSet flag.
 */
package com.gm.admin.gmcars.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;
import com.gm.admin.gmcars.ServerManager.VolleyListener;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the login steps and takes the replies of CheckRegistration, Login, RegisterCustomer and
 * ResetPassword.
 */
public class LoginActivity extends AppCompatActivity implements VolleyListener {

    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = new Preferences(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The phone number step is the root of the flow; openStep adds each later step on top of
        // it on the back stack.
        ft.replace(R.id.fragmentContainer_LoginActivity, new getPhoneNoFrag_LoginActivity());
        ft.commit();

        // Signed in before: sign in again with the stored e-mail and passcode
        if (preferences.getKeyIsLogin()) {
            // login sends Global.userID as the user name, so it must be set before the call.
            Global.userID = preferences.getKeyEmail();
            login(preferences.getKeyPassword());
        }
    }

    public void login(String passcode) {
        // The passcode is kept in Global.user so that, if the Login reply succeeds,
        // apiCallResponse can save it to Preferences.
        Global.user.setUserPass(passcode);
        // The progress bar stays up until apiCallResponse dismisses it when any reply arrives.
        Global.utils.startProgressBar(this, getResources().getString(R.string.authenticating));
        ServerManager serverManager = new ServerManager(this);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("UserName", Global.userID);
        postParams.put("Password", passcode);
        // The reply comes back through apiCallResponse with api set to "Login".
        serverManager.jsonParse("Login", postParams);
    }

    /**
     * Verifies Global.userNoToSendCode by SMS, then opens the next step.
     */
    public void verifyPhoneNumber(final Fragment nextStep) {
        // Gives up on automatic verification after 60 seconds, with this activity as the owner of
        // the callbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(Global.userNoToSendCode, 60, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        // The verification id and resend token are kept in Global for later use by
                        // other steps.
                        Global.ConfirmationCode = verificationId;
                        Global.CodeResendToken = token;
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // The next step opens only when verification completes; onCodeSent alone
                        // does not open it.
                        openStep(nextStep);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Global.utils.showErrorSnakeBar(LoginActivity.this, e.getMessage());
                    }
                });
    }

    private void openStep(Fragment step) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContainer_LoginActivity, step);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void apiCallResponse(String api, String response) {
        // Every reply, whether success or failure, ends the progress shown by login.
        Global.utils.dismissProgressBar();

        if (api.equals("CheckRegistration")) {
            // CheckRegistration reports success with the text "Success", while the other APIs use
            // "0000".
            if (response.equalsIgnoreCase("Success")) {
                openStep(new getUserPinFrag_LoginActivity());
            } else {
                // Not registered: verify the number, then ask for the new customer's details
                Global.isForgotSet = false;
                verifyPhoneNumber(new getUserDetailsFrag_LoginActivity());
            }
        } else if (api.equals("Login")) {
            if (response.equalsIgnoreCase("0000")) {
                preferences.setKeyPassword(Global.user.getUserPass());
                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                finish();
            } else {
                Global.utils.showErrorSnakeBar(this, "Wrong G&M ID or passcode");
            }
        } else if (api.equals("RegisterCustomer")) {
            if (response.equalsIgnoreCase("0000")) {
                // Pops every step added by openStep, leaving the phone number step as the only
                // screen.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Global.utils.showSuccessSnakeBar(this, "Registered! Sign in with your new passcode");
            } else {
                Global.utils.showErrorSnakeBar(this, "Registration failed");
            }
        } else if (api.equals("ResetPassword")) {
            if (response.equalsIgnoreCase("0000")) {
                // Clears the reset flag that the passcode step set before the reset started.
                Global.isForgotSet = false;
                // Back to the passcode step
                getSupportFragmentManager().popBackStack();
                Global.utils.showSuccessSnakeBar(this, "Passcode changed! Sign in with your new passcode");
            } else {
                // Shows the server's reply text itself as the error message.
                Global.utils.showErrorSnakeBar(this, response);
            }
        }
    }
}
