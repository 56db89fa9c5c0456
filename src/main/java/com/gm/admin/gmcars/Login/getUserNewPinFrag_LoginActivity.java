/*
 * Collects a new four-character passcode twice on one screen and submits it either as a password
 * reset or as a new customer registration. Each of the eight single-character boxes has a watcher
 * that moves focus on and a touch listener that clears it and the boxes after it. One shared
 * watcher enables the Next button only while all eight boxes hold one character each. The watcher
 * on the last box of each row records that row into pinCode or confirmPinCode, and the Next click
 * compares those two strings. On a match, the shared Global state chooses the server call and its
 * parameters; otherwise a mismatch message is shown.
 */
package com.gm.admin.gmcars.Login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.HashMap;
import java.util.Map;

public class getUserNewPinFrag_LoginActivity extends Fragment {

    /**
     * Two rows of four boxes: the first row enters the passcode and the second confirms it. The
     * check in setupTextWatcher expects exactly one character in each box.
     */
    EditText etPin1 , etPin2 , etPin3 , etPin4 , etConfirmPin1 , etConfirmPin2 , etConfirmPin3 , etConfirmPin4;
    Button btnNext;
    TextWatcher textWatcher;
    /**
     * Set only by the afterTextChanged watchers on etPin4 and etConfirmPin4, so they hold each row
     * as it was last read there, not the live box text. Both stay null until those watchers first
     * run.
     */
    String pinCode , confirmPinCode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_get_user_new_pin_frag__login, container, false);

        // Views must be looked up before any listener is attached, because every setup step below
        // dereferences these fields.
        inflateViews(v);

        // Registered before the focus watchers below, so on every box the shared enablement
        // watcher comes first in listener order.
        setupTextWatcher(textWatcher);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inflated root view is passed along, but onNextButtonClick reads its input
                // from the pinCode and confirmPinCode fields, not from this view.
                onNextButtonClick(v);
            }
        });

        // Touching a passcode box resets that box, every passcode box after it and the whole
        // confirm row, so a changed passcode never sits beside an old confirmation. Returning
        // false leaves the touch unconsumed, so the EditText still handles it normally.
        etPin1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etPin1.getText().clear();
                etPin2.getText().clear();
                etPin3.getText().clear();
                etPin4.getText().clear();
                etConfirmPin1.getText().clear();
                etConfirmPin2.getText().clear();
                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();
                etPin2.requestFocus();

                return false;
            }
        });

        etPin2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etPin2.getText().clear();
                etPin3.getText().clear();
                etPin4.getText().clear();
                etConfirmPin1.getText().clear();
                etConfirmPin2.getText().clear();
                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();
                etPin2.requestFocus();

                return false;
            }
        });

        etPin3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etPin3.getText().clear();
                etPin4.getText().clear();
                etPin3.requestFocus();
                etConfirmPin1.getText().clear();
                etConfirmPin2.getText().clear();
                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();

                return false;
            }
        });

        etPin4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etPin4.getText().clear();
                etPin4.requestFocus();
                etConfirmPin1.getText().clear();
                etConfirmPin2.getText().clear();
                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();

                return false;
            }
        });

        // The first three passcode boxes each move focus one box to the right after any edit. The
        // fourth box instead checks the whole row.
        etPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etPin2.requestFocus();
            }
        });

        etPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etPin3.requestFocus();
            }
        });

        etPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etPin4.requestFocus();
            }
        });

        etPin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etPin4.requestFocus();

                // Concatenating onto an empty string turns each Editable into its text. With 1, 2,
                // 3 and 4 in the boxes this gives "1234", length 4, and focus moves to the confirm
                // row. With 1, 2 and two empty boxes it gives "12", length 2, and the row is wiped
                // and restarts at etPin1.
                pinCode = "" + etPin1.getText() + etPin2.getText() + etPin3.getText() + etPin4.getText();
                if(pinCode.length()<4)
                {
                    // Each clear moves focus on through the watchers above, so focus is set last.
                    etPin1.getText().clear();
                    etPin2.getText().clear();
                    etPin3.getText().clear();
                    etPin4.getText().clear();
                    etPin1.requestFocus();

                }
                else
                {
                    etConfirmPin1.requestFocus();
                }
            }
        });

        // Confirm-row touches mirror the passcode row but clear only confirm boxes, so an entered
        // passcode survives a retyped confirmation.
        etConfirmPin1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etConfirmPin1.getText().clear();
                etConfirmPin2.getText().clear();
                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();
                etConfirmPin2.requestFocus();

                return false;
            }
        });

        etConfirmPin2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etConfirmPin2.getText().clear();
                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();
                etConfirmPin2.requestFocus();

                return false;
            }
        });

        etConfirmPin3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etConfirmPin3.getText().clear();
                etConfirmPin4.getText().clear();
                etConfirmPin3.requestFocus();

                return false;
            }
        });

        etConfirmPin4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                etConfirmPin4.getText().clear();
                etConfirmPin4.requestFocus();

                return false;
            }
        });

        // The confirm row moves focus the same way. Its last box records the row without a length
        // check, so a full row is enforced only by the Next button's enablement test.
        etConfirmPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etConfirmPin2.requestFocus();
            }
        });

        etConfirmPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etConfirmPin3.requestFocus();
            }
        });

        etConfirmPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etConfirmPin4.requestFocus();
            }
        });

        etConfirmPin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etConfirmPin4.requestFocus();

                // This is the only place confirmPinCode is set. The Next click compares it with
                // pinCode using equals, so "1234" against "1243" shows the mismatch message.
                confirmPinCode = "" + etConfirmPin1.getText() + etConfirmPin2.getText() + etConfirmPin3.getText() + etConfirmPin4.getText();
            }
        });

        return v;
    }

    /**
     * Reachable only after the shared watcher has enabled the button. On a match, it stores the
     * passcode on Global.user, shows a progress bar and hands an operation name plus a string map
     * to a new ServerManager. Global.isForgotSet picks reset or registration.
     */
    private void onNextButtonClick(View v) {

        // pinCode is the receiver of equals, so etPin4's watcher must have set it before this
        // runs.
        if(pinCode.equals(confirmPinCode))
        {
            if(Global.isForgotSet)
            {
                Global.user.setUserPass(pinCode);
                Global.utils.startProgressBar(getActivity(),getActivity().getResources().getString(R.string.processing));

                //Call for ResetPassword
                ServerManager serverManager = new ServerManager(getActivity());
                Map<String, String> ResetPassParams = new HashMap<String, String>();
                // A reset identifies the account by Global.userID under the UserName key. The
                // registration branch sends the same value under Email.
                ResetPassParams.put("UserName", Global.userID);
                ResetPassParams.put("Password", pinCode);
                serverManager.jsonParse("ResetPassword", ResetPassParams);
            }
            else {
                Global.user.setUserPass(pinCode);
                Global.utils.startProgressBar(getActivity(),getActivity().getResources().getString(R.string.authenticating));

                //Call for RegisterCustomer
                ServerManager serverManager = new ServerManager(getActivity());
                Map<String, String> RegisterCustomerParams = new HashMap<String, String>();
                // First and last name are joined by one space, so an empty last name leaves a
                // trailing space in FullName.
                RegisterCustomerParams.put("FullName", Global.user.getFirstName() + " " + Global.user.getLastName());
                RegisterCustomerParams.put("Gender", Global.user.getGender());
                RegisterCustomerParams.put("Email", Global.userID);
                RegisterCustomerParams.put("Password", pinCode);
                RegisterCustomerParams.put("MobileNumber", Global.user.getMobileNo());
                serverManager.jsonParse("RegisterCustomer", RegisterCustomerParams);
            }
        }
        else
        {
            // Shown on the activity's content root. No request is made and the boxes keep their
            // text, so the user must touch a box to retype.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Confirm Passcode Doesn't Match!", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Binds the fields to layout views by ID and starts Next disabled, so it can be pressed only
     * after setupTextWatcher's check passes.
     */
    private void inflateViews(View v) {

        etPin1 = v.findViewById(R.id.etPin1_getUserNewPinFrag);
        etPin2 = v.findViewById(R.id.etPin2_getUserNewPinFrag);
        etPin3 = v.findViewById(R.id.etPin3_getUserNewPinFrag);
        etPin4 = v.findViewById(R.id.etPin4_getUserNewPinFrag);

        etConfirmPin1 = v.findViewById(R.id.etConPin1_getUserNewPinFrag);
        etConfirmPin2 = v.findViewById(R.id.etConPin2_getUserNewPinFrag);
        etConfirmPin3 = v.findViewById(R.id.etConPin3_getUserNewPinFrag);
        etConfirmPin4 = v.findViewById(R.id.etConPin4_getUserNewPinFrag);

        btnNext = v.findViewById(R.id.btnNext_getUserNewPinFrag);
        btnNext.setEnabled(false);
    }

    /**
     * Builds one watcher and attaches it to all eight boxes, so an edit to any box re-runs the
     * full check. Clearing a single box disables Next and turns it gray again.
     */
    private void setupTextWatcher(TextWatcher textWatcher)
    {
        TextWatcher filledTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Requires exactly one character in every box. An empty box, or one holding more
                // characters if the layout allows it, keeps Next disabled.
                if(etPin1.getText().length() == 1 && etPin2.getText().length() == 1 && etPin3.getText().length() == 1 && etPin4.getText().length() == 1
                        && etConfirmPin1.getText().length() == 1 && etConfirmPin2.getText().length() == 1 && etConfirmPin3.getText().length() == 1 && etConfirmPin4.getText().length() == 1)
                {
                    btnNext.setEnabled(true);
                    // The drawable marks the button's state alongside setEnabled. The
                    // getActivity() call relies on the fragment being attached whenever text
                    // changes.
                    btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                }
                else
                {
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etPin1.addTextChangedListener(filledTextWatcher);
        etPin2.addTextChangedListener(filledTextWatcher);
        etPin3.addTextChangedListener(filledTextWatcher);
        etPin4.addTextChangedListener(filledTextWatcher);
        etConfirmPin1.addTextChangedListener(filledTextWatcher);
        etConfirmPin2.addTextChangedListener(filledTextWatcher);
        etConfirmPin3.addTextChangedListener(filledTextWatcher);
        etConfirmPin4.addTextChangedListener(filledTextWatcher);
    }
}
