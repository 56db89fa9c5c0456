/*
 * Shows one complaint taken from Global.selectedComplaint and, for a manager, lets it be resolved
 * with remarks. onCreateView inflates the layout, binds the views, fills them from the selected
 * complaint and wires the listeners. The fill step decides whether the complaint is shown as
 * already resolved, with read-only remarks and no button, or as open. Resolving takes two clicks
 * keyed on the button's label: the first reveals the remarks box and relabels the button, and the
 * second validates the remarks and posts a ResolveComplaint request through ServerManager.
 * Global.selectedComplaint must be set before this fragment is created.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.admin.gmcars.Constants;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.HashMap;
import java.util.Map;

public class ComplaintDetailsFrag extends Fragment {


    TextView tvComplaintSubject, tvComplainantName, tvComplainantMobile, tvComplaintDate, tvComplaintDescription;
    EditText etManagerRemarks;
    CardView cvManagerRemarksLayout;
    Button btnResolveComplaint;
    TextWatcher textWatcher;
    Preferences preferences;

    public ComplaintDetailsFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_complaint_details, container, false);
        //initialize
        preferences = new Preferences(getActivity());
        // preferences is created first because setupTextUtils reads the user role, and the views
        // must be bound before setupTextUtils and the watcher use them.
        inflateViews(view);
        setupTextUtils();
        setupTextWatcher(textWatcher);

        btnResolveComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnResolveComplainClick();
            }
        });

        tvComplainantMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. A "0" is put in front of the stored mobile, so a stored "3001234567"
                // gives "tel:03001234567".
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:0"+Global.selectedComplaint.getComplainantMobile()));
                startActivity(call);

            }
        });

        return view;
    }

    private void inflateViews(View view) {
        tvComplaintSubject = view.findViewById(R.id.tvComplainTitle_ComplaintDetailsFrag);
        tvComplaintDate = view.findViewById(R.id.tvComplaintDate_ComplaintDetailsFrag);
        tvComplaintDescription = view.findViewById(R.id.tvComplaintDescription_ComplaintDetailsFrag);
        etManagerRemarks = view.findViewById(R.id.etManagerRemarks_ComplaintDetailsFrag);
        cvManagerRemarksLayout = view.findViewById(R.id.cvManagerRemarks_ComplaintDetailesFrag);
        btnResolveComplaint = view.findViewById(R.id.btnResolveComplain_ComplainDetailsFrag);
        tvComplainantName = view.findViewById(R.id.tvComplainantName_ComplaintDetailsFrag);
        tvComplainantMobile = view.findViewById(R.id.tvComplainantMobile_ComplaintDetailsFrag);
    }

    private void setupTextUtils(){
        tvComplaintSubject.setText(Global.selectedComplaint.getComplaintSubject());
        // The datetime is split on spaces, with part 0 as the date and part 1 as the time, so it
        // must contain at least one space; anything after a second space is dropped.
        String[] str = Global.selectedComplaint.getDatetime().split(" ");
        String date = str[0];
        String time = str[1];
        String[] dateSplited = date.split("/");
        // The date is read as month/day/year, so "3/15/2020 10:30" becomes "15 " + MonthNames[2] +
        // ", 2020  10:30". The 1-based month is reduced by one to index the array, and a month
        // outside its range throws.
        tvComplaintDate.setText(dateSplited[1]+" "+ Constants.MonthNames[Integer.parseInt(dateSplited[0])-1]+", "+dateSplited[2]+"  "+time );
        tvComplaintDescription.setText(Global.selectedComplaint.getComplaintDescription());
        tvComplainantName.setText(Global.selectedComplaint.getComplainantName());
        tvComplainantMobile.setText(Global.selectedComplaint.getComplainantMobile());

        // A non-null manager name marks the complaint as resolved. The stored remarks go into the
        // hint of a disabled field, so they read as text but cannot be edited.
        if (Global.selectedComplaint.getManagerName() != null){ // means was resolved by a manager, so set all accordingly
            etManagerRemarks.setEnabled(false);
            etManagerRemarks.setHint(Global.selectedComplaint.getManagerRemarks().toString());
            btnResolveComplaint.setVisibility(View.GONE);
            etManagerRemarks.setTextSize(12f);
        }else {
            etManagerRemarks.setVisibility(View.GONE);
            // On an open complaint only the Manager role, compared ignoring case, gets the resolve
            // button; other roles see just the details.
            if (preferences.getKeyUserRole().equalsIgnoreCase("Manager")){
                btnResolveComplaint.setVisibility(View.VISIBLE);
            }else {
                btnResolveComplaint.setVisibility(View.GONE);
            }
            cvManagerRemarksLayout.setVisibility(View.GONE);
        }

    }

    private void onBtnResolveComplainClick() {
        // The button's current label holds the flow state, so the resolve_now and submit strings
        // must stay distinct, because each click compares the label with them.
        if (btnResolveComplaint.getText().equals(getActivity().getResources().getString(R.string.resolve_now))){
            btnResolveComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
            cvManagerRemarksLayout.setVisibility(View.VISIBLE);
            btnResolveComplaint.setText(getActivity().getResources().getString(R.string.submit));
            etManagerRemarks.setVisibility(View.VISIBLE);
            etManagerRemarks.setHint("Your Remarks....");
            etManagerRemarks.setTextSize(14f);
            etManagerRemarks.setEnabled(true);
            etManagerRemarks.requestFocus();

        }else if (btnResolveComplaint.getText().equals(getActivity().getResources().getString(R.string.submit))){
            // Submitting needs at least 10 characters of remarks. Shorter text sends nothing and
            // puts an error on the focused field.
            if (etManagerRemarks.getText().length() >= 10 && etManagerRemarks.getText() != null){
                Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.resolving));
                ServerManager serverManager = new ServerManager(getActivity());
                Map<String, String> postParams = new HashMap<>();
                // The posted fields are the logged-in manager's application user id from the
                // global login response, the complaint id and the remarks text. This fragment does
                // nothing further after the call.
                postParams.put("ManagerId", Global.loginResponse.getLoginResult().getManagerProfile().getApplicationUserId());
                postParams.put("ComplainId", Global.selectedComplaint.getId());
                postParams.put("ManagerRemarks", etManagerRemarks.getText().toString());
                serverManager.jsonParse("ResolveComplaint", postParams);
            }else {
                etManagerRemarks.requestFocus();
                etManagerRemarks.setError("Remarks too short!");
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
                // Runs on every edit of the remarks. The button turns enabled and dark blue only
                // above 10 characters, so 11 or more; at 10 or fewer it is disabled and gray.
                if (etManagerRemarks.getText().length() > 10){
                    btnResolveComplaint.setEnabled(true);
                    btnResolveComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                }else {
                    btnResolveComplaint.setEnabled(false);
                    btnResolveComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etManagerRemarks.addTextChangedListener(textWatcher);
    }

}
