/*
 * Shows the signed-in user's balance and a ledger list, with a rent payment popup that the back
 * key closes. onCreateView reads the balance from the global login response, hands list setup to
 * LedgerDetailsAdapter, then hooks the back key.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.CaptainPayables;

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

public class CaptainPayableDetails_MyPayables extends Fragment {

    TextView tvMyPayable;
    ListView lvCaptainPayableDetails;
    ConstraintLayout RentPaymentDetailsPopupLayout;
    ListView lvRentPaymentDetailsPopup;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_captain_payable_details__my_payables, container, false);

        lvCaptainPayableDetails=view.findViewById(R.id.lvCaptainPayableDetails);
        tvMyPayable=view.findViewById(R.id.tvMyPayable_CaptainPayableDetails_MyPayables);
        RentPaymentDetailsPopupLayout=view.findViewById(R.id.CaptainRentPaymentDetailsPopupLayout);
        // Requires Global.loginResponse to be filled, with the profile and driver details present.
        // The balance is shown after a pound sign and a space.
        tvMyPayable.setText("\u00A3 "+ Global.loginResponse.getLoginResult().getDriverProfile().getDriverDetails().getBalance());

        // The adapter gets the activity and the whole root view rather than a data list, so what
        // the rows show is decided inside the adapter.
        LedgerDetailsAdapter ledgerDetailsAdapter = new LedgerDetailsAdapter(getActivity(), view);
        lvCaptainPayableDetails.setAdapter(ledgerDetailsAdapter);

        lvRentPaymentDetailsPopup=view.findViewById(R.id.lvCaptainRentPaymentDetailsPopup);
        onBtnBackPress(view);
        return  view;
    }



    /**
     * Gives the root view focus so its key listener hears the back key. Back is consumed only when
     * the popup is open: the popup slides out and is hidden. Otherwise the key passes on.
     */
    private void onBtnBackPress(View v) {
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // Back closes the rent payment details popup when it is open
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean eventConsumed = false;
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (RentPaymentDetailsPopupLayout.getVisibility() == View.VISIBLE) {
                        RentPaymentDetailsPopupLayout.startAnimation(Global.utils.startSlideOutDownAnimation(getActivity()));
                        RentPaymentDetailsPopupLayout.setVisibility(View.GONE);
                        eventConsumed = true;
                    }
                }
                return eventConsumed;
            }
        });

    }
}
