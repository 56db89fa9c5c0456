/*
 * Shows rent payment details for the captain stored in Global.selectedCaptain: a header with the
 * name and balance, and a ledger list filled by LedgerDetailsAdapter. The back key is intercepted
 * so that an open details popup is slid out and hidden first. Only when no popup is showing does
 * the back press go to the host as usual. Global.selectedCaptain must be set before this
 * fragment's view is created.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Adapters.LedgerDetailsAdapter;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

public class CaptainRentPaymentDetailsFrag_MyPayables extends Fragment {

    ListView lvRentPaymentDetails, lvRentPaymentDetailsPopup;
    ConstraintLayout RentPaymentDetailsPopupLayout;
    TextView tvCaptainPayableAmount;

    public CaptainRentPaymentDetailsFrag_MyPayables() {
        // Required empty public constructor
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_captain_rent_payment_details_frag__my_payables, container, false);
        lvRentPaymentDetails = view.findViewById(R.id.lvRentPaymantDetails);
        RentPaymentDetailsPopupLayout = view.findViewById(R.id.RentPaymentDetailsPopupLayout);
        tvCaptainPayableAmount = view.findViewById(R.id.tvMyPayableAmount_RentPaymentDetailsFrag);
        // The name is upper-cased and the balance string is shown unchanged after a pound sign.
        // For example, name "john" with balance "120" gives "JOHN's PAYABLE    £120".
        tvCaptainPayableAmount.setText(Global.selectedCaptain.getName().toUpperCase() +"'s PAYABLE    \u00A3"+Global.selectedCaptain.getDriverDetails().getBalance());

        // The adapter gets the whole root view, not just the list, so it can reach other views in
        // this layout.
        LedgerDetailsAdapter adapter = new LedgerDetailsAdapter(getActivity(), view);
        lvRentPaymentDetails.setAdapter(adapter);
        lvRentPaymentDetailsPopup = view.findViewById(R.id.lvRentPaymentDetailsPopup);
        onBtnBackPress(view);
        return view;
    }

    private void onBtnBackPress(View view) {
        // A view only receives key events through its OnKeyListener while it has focus, so the
        // root is made focusable and takes focus before the listener is attached.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean eventConsumed = false;
                // Returning false when the popup is not visible lets the activity handle back
                // normally, for example by popping this fragment. Returning true when the popup
                // was just hidden stops that same press from also leaving the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(RentPaymentDetailsPopupLayout.getVisibility() == View.VISIBLE) {
                        RentPaymentDetailsPopupLayout.startAnimation(Global.utils.startSlideOutDownAnimation(getActivity()));
                        RentPaymentDetailsPopupLayout.setVisibility(View.GONE);
                        eventConsumed = true;
                    }
                    return eventConsumed;
                }
                return eventConsumed;
            }
        });
    }
}
