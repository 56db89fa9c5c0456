/*
 * Lists every debit of one weekly ledger entry, the one at Global.positionForPaymentDetails in
 * Global.ledgerDetails, showing the amount paid, receiver and date in each row. The position is
 * read on every getCount and getItem call rather than stored. It must therefore be set before the
 * adapter is attached, and the list follows any later change to it.
 */
package com.gm.admin.gmcars.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.DebitList;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.Ledgerdetail;
import com.gm.admin.gmcars.R;

public class RentPaymentDetailsAdapter extends BaseAdapter {


    Activity context;

    public RentPaymentDetailsAdapter(Activity ctx) {
        this.context = ctx;

    }

    @Override
    public int getCount() {
        return Global.ledgerDetails.getLedgerdetailsResult().getLedgerdetails().get(Global.positionForPaymentDetails).getDebitList().size();
    }

    @Override
    public DebitList getItem(int i) {
        return Global.ledgerDetails.getLedgerdetailsResult().getLedgerdetails().get(Global.positionForPaymentDetails).getDebitList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Each call inflates a new row; the recycled view passed in is discarded.
        view = context.getLayoutInflater().inflate(R.layout.payment_details_listview_item_layout,null);

        DebitList item = getItem(position);

        TextView tvAmountPaid = view.findViewById(R.id.tvAmountPaid_RentPaymentDetailsPopupListItem);
        TextView tvRentDate = view.findViewById(R.id.tvDate_RentPaymentDetailsPopupListItem);
        TextView tvReceivedBy = view.findViewById(R.id.tvRecievedBy_RentPaymentDetailsPopupListItem);

        // Null fields fall back to the pound symbol with 0 for the amount and to "-" for the
        // receiver and date, matching the summary row in LedgerDetailsAdapter.
        if(item.getRentpaid() != null){

            tvAmountPaid.setText(context.getResources().getString(R.string.pound_symbol)+item.getRentpaid());
        }else{

            tvAmountPaid.setText(context.getResources().getString(R.string.pound_symbol)+"0");

        }

        if(item.getRentdetails() != null){

            tvReceivedBy.setText(item.getRentdetails());
        }else{

            tvReceivedBy.setText("-");

        }

        if(item.getPaymentdate() != null){

            tvRentDate.setText(item.getPaymentdate());

        }else{

            tvRentDate.setText("-");
        }


        return view;
    }
}
