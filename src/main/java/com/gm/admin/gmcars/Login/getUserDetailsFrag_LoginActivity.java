/*
 * Collects the user's first name, last name and gender during sign-up, writes them into
 * Global.user and then moves on to the PIN fragment. One text watcher on both name fields turns on
 * Next only when each name has at least three characters and a gender button is checked. Because
 * the watcher listens only to text, checking a gender by itself changes nothing until the next
 * edit. The click handler repeats the length checks, stores the values and replaces the login
 * container with getUserNewPinFrag_LoginActivity.
 */
package com.gm.admin.gmcars.Login;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

public class getUserDetailsFrag_LoginActivity extends Fragment {

    TextInputEditText etFirstName, etLastName;
    Button btnNext;
    RadioGroup genderRadioGroup;


    /**
     * Used as is if no gender change is ever reported; the radio listener overwrites it.
     */
    String gender = "male";

    TextWatcher textWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_get_user_details_frag__login, container, false);
        etFirstName = view.findViewById(R.id.etFirstName_getUserDetailsFrag);
        etLastName = view.findViewById(R.id.etLastName_getUserDetailsFrag);
        genderRadioGroup = view.findViewById(R.id.genderRadioGroup_getUserDetailsFrag);

        btnNext = view.findViewById(R.id.btnNext_getUserDetailsFrag);
        setupTextWatcher(textWatcher);


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBtnNextClick();
            }
        });


        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Any id other than the two buttons keeps the previous value.
                if (checkedId == R.id.rbMale) {
                    gender = "male";

                } else if (checkedId == R.id.rbFemale) {
                    gender = "famale";
                }
            }
        });

        return view;
    }

    private void onBtnNextClick() {

        // The first name is checked before the last, so a click shows an error on at most one
        // field; e.g. "Al" has length 2 and is rejected.
        if (etFirstName.getText().length() < 3 || etFirstName.getText() == null) {
            etFirstName.requestFocus();
            etFirstName.setError("Too Short");
        } else {
            if (etLastName.getText().length() < 3 || etLastName.getText() == null) {
                etLastName.requestFocus();
                etLastName.setError("Too Short");

            } else {

                Global.user.setFirstName(etFirstName.getText().toString());
                Global.user.setLastName(etLastName.getText().toString());
                // Reached only when both names have three or more characters.
                Global.user.setGender(gender);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragmentContainer_LoginActivity,new getUserNewPinFrag_LoginActivity());
                // Putting the transaction on the back stack lets Back return to this fragment.
                ft.addToBackStack(null);
                ft.commit();
            }
        }

    }

    private void setupTextWatcher(TextWatcher textWatcher) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // These limits match the click handler, since length above 2 here is the same as
                // not below 3 there; getCheckedRadioButtonId returns -1 when no button is checked.
                if (etFirstName.getText().length() > 2 && etLastName.getText().length() > 2 && genderRadioGroup.getCheckedRadioButtonId() != -1 ) {
                    btnNext.setEnabled(true);
                    btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // Both fields share one watcher instance, so an edit to either one checks both again.
        etFirstName.addTextChangedListener(textWatcher);
        etLastName.addTextChangedListener(textWatcher);
    }
}
