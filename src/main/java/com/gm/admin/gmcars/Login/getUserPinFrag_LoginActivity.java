/*
 * Takes the registered user's passcode and hands it to LoginActivity.login, or starts the passcode
 * reset. The reset sets Global.isForgotSet and asks LoginActivity to verify the phone by SMS
 * before it opens the new passcode step. Both paths cast the host to LoginActivity, so this
 * fragment only works inside that activity.
 */
package com.gm.admin.gmcars.Login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

/**
 * Asks a registered user for the 4-digit passcode and signs in, or starts "Forgot passcode?".
 */
public class getUserPinFrag_LoginActivity extends Fragment {

    EditText etPin;
    Button btnNext;
    TextView tvForgotPin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_get_user_pin_frag__login, container, false);
        etPin = view.findViewById(R.id.etPin_getUserPinFrag);
        btnNext = view.findViewById(R.id.btnNext_getUserPinFrag);
        tvForgotPin = view.findViewById(R.id.tvForgotPin_getUserPinFrag);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked here, so any four characters are passed on; the
                // server decides whether they are right.
                if (etPin.getText().length() != 4) {
                    etPin.requestFocus();
                    etPin.setError("Enter your 4-digit passcode");
                } else {
                    ((LoginActivity) getActivity()).login(etPin.getText().toString());
                }
            }
        });

        tvForgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before verification so that the later steps can see this is a reset;
                // LoginActivity clears it after a successful ResetPassword reply.
                Global.isForgotSet = true;
                ((LoginActivity) getActivity()).verifyPhoneNumber(new getUserNewPinFrag_LoginActivity());
            }
        });

        return view;
    }
}
