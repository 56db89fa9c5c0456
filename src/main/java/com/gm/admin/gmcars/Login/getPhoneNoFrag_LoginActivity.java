/*
 * Lets the user sign in with either a phone number or an ID, picked with a two-tab switch that
 * also changes the country picker's visibility, the input type and the hint. A text watcher turns
 * on the Next button only once the field is long enough for the selected tab. On click, Next
 * builds the identifier from the picker and the field, stores it in several Global fields, shows a
 * progress bar and sends it to the server as a CheckRegistration request. onResume clears the
 * field and goes back to the mobile tab.
 */
package com.gm.admin.gmcars.Login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;
import com.rilixtech.CountryCodePicker;

import java.util.HashMap;
import java.util.Map;

import lib.kingja.switchbutton.SwitchMultiButton;

public class getPhoneNoFrag_LoginActivity extends Fragment {

    CountryCodePicker ccp;
    TextInputLayout tilUniqueId;
    TextInputEditText etUniqueId;
    public SwitchMultiButton mSwitchMultiButton;
    Button btnNext;
    TextWatcher textWatcher;

    /**
     * Set by Next from the current tab; as a field it keeps its last value between clicks.
     */
    String id;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_phone_no_frag__login, container, false);
        ccp = view.findViewById(R.id.ccp);
        tilUniqueId = view.findViewById(R.id.tilCarNumber_getPhoneNoFrag_LoginActivity);
        etUniqueId = view.findViewById(R.id.etUniqueId_getPhoneNoFrag_LoginActivity);
        etUniqueId.setText("");
        btnNext = view.findViewById(R.id.btnNext_getPhoneNoFrag_LoginActivity);
        // Starts disabled, and only the text watcher turns it back on once the input is long
        // enough.
        btnNext.setEnabled(false);

        mSwitchMultiButton=view.findViewById(R.id.btn_toggle);

        //Toggle switch change listener
        mSwitchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Tab labels are compared ignoring case; a label that matches neither branch
                // leaves the field, the hint and the picker as they were.
                if (tabText.equalsIgnoreCase("Mobile")){
                    ccp.setVisibility(View.VISIBLE);
                    etUniqueId.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Clearing the text notifies the watcher, which checks the button state again
                    // after the switch.
                    etUniqueId.setText("");
                    tilUniqueId.setHint("Mobile Number");
                }else if(tabText.equalsIgnoreCase("G&M ID")){
                    ccp.setVisibility(View.GONE);
                    etUniqueId.setText("");
                    etUniqueId.setInputType(InputType.TYPE_CLASS_TEXT);
                    tilUniqueId.setHint("G&M ID");
                }
            }
        });


    btnNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Next();
        }
    });

    setupTextWatcher(textWatcher);
    return view;
}

    private void Next() {
    // Tab 0 is the mobile tab and tab 1 the ID tab; the watcher's length rules use the same
    // indices.
    if (mSwitchMultiButton.getSelectedTab() ==0 ){  // mobile

        // Puts the picker's value, with its plus, in front of the digits, e.g. "+92" and
        // "3001234567" give "+923001234567".
        id = ccp.getFullNumberWithPlus() + etUniqueId.getText().toString().trim();
        // Stores only the field's untrimmed local digits, without the country code.
        Global.user.setMobileNo(etUniqueId.getText().toString()+"");

    }else if (mSwitchMultiButton.getSelectedTab() ==1 ){  // gm id
        id = etUniqueId.getText().toString().trim();
    }


    // An empty id puts an inline error on the field for the selected tab and returns here, so no
    // request is sent.
    if (TextUtils.isEmpty(id)) {
            if (mSwitchMultiButton.getSelectedTab() ==0 ){  // mobile
                etUniqueId.setError("Mobile number is required");
                etUniqueId.requestFocus();
            }else if (mSwitchMultiButton.getSelectedTab() ==1 ){  // gm id
                etUniqueId.setError("G&M ID is required");
                etUniqueId.requestFocus();
            }

        } else {
            Global.utils.startProgressBar(getActivity(),getActivity().getResources().getString(R.string.authenticating));
            // Saved before the suffix is added and before the plus is removed, so it stays as e.g.
            // "+923001234567".
            Global.userNoToSendCode = id;
            id = id + "@company.example";
            String unique_id;

            if (id.charAt(0) == '+') {
                unique_id = id.substring(1, id.length());
            } else {
                unique_id = id;
            }
            Global.userID = unique_id;

        ServerManager serverManager =new ServerManager(getActivity());
        Map<String, String> postParams = new HashMap<>();
        postParams.put("UniqueId",unique_id);
        // Sends the stripped id under the key UniqueId with the CheckRegistration request name;
        // the progress bar started above is not stopped in this class.
        serverManager.jsonParse("CheckRegistration", postParams);
        }
    }

    private void setupTextWatcher(TextWatcher textWatcher) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if( mSwitchMultiButton.getSelectedTab() ==0 ){  // mobile
                    // Mobile needs at least 10 characters: 9 digits keep the button gray and
                    // disabled, and the 10th enables it and turns it dark blue.
                    if (etUniqueId.getText().length() < 10) {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                    } else {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    }
                }else if( mSwitchMultiButton.getSelectedTab() ==1 ){  // gm id
                    // An ID needs only one character.
                    if (etUniqueId.getText().length() < 1) {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                    } else {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        etUniqueId.addTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment clears the field, which disables Next through the watcher,
        // and selects the mobile tab.
        etUniqueId.setText("");
        mSwitchMultiButton.setSelectedTab(0);
    }
}
