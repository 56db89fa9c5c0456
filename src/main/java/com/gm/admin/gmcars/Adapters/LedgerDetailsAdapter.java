/*
 * Fills a list with one row per weekly ledger entry from the shared Global.ledgerDetails result,
 * showing week number, earning, rent, payable and the most recent payment. A row whose entry has
 * more than one debit gets a button. The button stores the row position in
 * Global.positionForPaymentDetails and reveals a popup inside the parent view, chosen by the saved
 * user role. It then gives the popup's list a RentPaymentDetailsAdapter, which reads that same
 * position to list every debit of the entry. Global.ledgerDetails must hold a loaded result before
 * the list asks for its count.
 */
package com.gm.admin.gmcars.Adapters;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Constants;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.DebitList;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.Ledgerdetail;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;

public class LedgerDetailsAdapter extends BaseAdapter {


    Activity context;
    /**
     * Set by getItem to the last index requested; getView calls getItem, so it follows the row
     * most recently built.
     */
    int detailsIndex=0;
    /**
     * View that contains both popup layouts; the click handler looks them up here rather than in
     * the row.
     */
    View parentView;
    Preferences preferences;

    public LedgerDetailsAdapter(Activity ctx, View parent) {
        this.context = ctx;
        this.parentView = parent;
        preferences = new Preferences(context);
    }

    @Override
    public int getCount() {
        return Global.ledgerDetails.getLedgerdetailsResult().getLedgerdetails().size();
    }

    @Override
    public Ledgerdetail getItem(int i) {
        detailsIndex = i;
        return Global.ledgerDetails.getLedgerdetailsResult().getLedgerdetails().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call instead of reusing the passed-in view, so each row
        // gets its own click listener bound to its own position.
        view = context.getLayoutInflater().inflate(R.layout.captains_rent_payment_details_listview_item_layout,null);

        Ledgerdetail item = getItem(position);

        TextView tvWeekNo = view.findViewById(R.id.tvWeekNumber_RentPaymentDetailsListViewItem);
        TextView tvEarning = view.findViewById(R.id.tvEarning_RentPaymentDetailsListItem);
        TextView tvRent = view.findViewById(R.id.tvRent_RentPaymentDetailsListItem);
        TextView tvPayable = view.findViewById(R.id.tvTotalPayable_RentPaymentDetailsListItem);
        TextView tvAmountPaid = view.findViewById(R.id.tvAmountPaid_RentPaymentDetailsListItem);
        TextView tvRentDate = view.findViewById(R.id.tvDate_RentPaymentDetailsListItem);
        TextView tvReceivedBy = view.findViewById(R.id.tvRecievedBy_RentPaymentDetailsListItem);
        TextView btnViewDetails = view.findViewById(R.id.btnViewRentPaymentDetails);
        // Hidden by default and shown only when the entry has two or more debits, since a single
        // payment already appears in the row itself.
        btnViewDetails.setVisibility(View.GONE);
        int payments;

        String rentPaid = null;
        String receivedBy = null;
        String paymentDate = null;

        payments = item.getDebitList().size();
        if(payments > 1){

            btnViewDetails.setVisibility(View.VISIBLE);
        }

        // The last debit in the list is the one shown in the row: with three debits, index 2
        // supplies the amount, receiver and date. With no debits the three values stay null and
        // fall back to the pound symbol plus 0, or "-", below.
        if(payments > 0){

            rentPaid=  item.getDebitList().get(payments-1).getRentpaid();
            receivedBy =  item.getDebitList().get(payments-1).getRentdetails();
            paymentDate =  item.getDebitList().get(payments-1).getPaymentdate();
        }


        // Missing values are shown as the pound symbol followed by 0 rather than left blank; a
        // missing week number shows "---".
        if(item.getWeekno() !=  null)
            tvWeekNo.setText(context.getResources().getString(R.string.week_number)+item.getWeekno());
        else
            tvWeekNo.setText("---");

        if(item.getWeeklyearning() != null){

            String temp = context.getResources().getString(R.string.pound_symbol)+item.getWeeklyearning();
            tvEarning.setText(temp);

        }else{
            String temp = context.getResources().getString(R.string.pound_symbol)+"0";
            tvEarning.setText(temp);
        }

        if(item.getWeeklyrent() != null)
            tvRent.setText(context.getResources().getString(R.string.pound_symbol)+item.getWeeklyrent());
        else
            tvRent.setText(context.getResources().getString(R.string.pound_symbol)+"0");

        if(item.getWeeklypayable() != null)
            tvPayable.setText(context.getResources().getString(R.string.pound_symbol)+item.getWeeklypayable());
        else
            tvPayable.setText(context.getResources().getString(R.string.pound_symbol)+"0");

        if(rentPaid != null){

            tvAmountPaid.setText(context.getResources().getString(R.string.pound_symbol)+rentPaid);
        }else{

            tvAmountPaid.setText(context.getResources().getString(R.string.pound_symbol)+"0");
        }


        if(receivedBy != null){

            tvReceivedBy.setText(receivedBy);
        }else{

            tvReceivedBy.setText("-");
        }


        if(paymentDate != null){

            tvRentDate.setText(paymentDate);
        }else{

            tvRentDate.setText("-");
        }

        btnViewDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ConstraintLayout popupLayout = null;
                ListView lv = null;
                // Must be set before the new RentPaymentDetailsAdapter is attached, because that
                // adapter reads this position in getCount and getItem to pick which entry's debits
                // to list.
                Global.positionForPaymentDetails = position;
                // Managers and drivers have separate popup layouts and lists in parentView; the
                // role saved in Preferences, compared without regard to case, picks which pair is
                // used.
                if(preferences.getKeyUserRole().equalsIgnoreCase(Constants.ROLE_MANAGER)){

                    popupLayout = parentView.findViewById(R.id.RentPaymentDetailsPopupLayout);
                    lv = parentView.findViewById(R.id.lvRentPaymentDetailsPopup);

                }else if(preferences.getKeyUserRole().equalsIgnoreCase(Constants.ROLE_DRIVER)){

                    popupLayout = parentView.findViewById(R.id.CaptainRentPaymentDetailsPopupLayout);
                    lv = parentView.findViewById(R.id.lvCaptainRentPaymentDetailsPopup);

                }


                popupLayout.setVisibility(View.VISIBLE);
                popupLayout.startAnimation(Global.utils.startSlideInUpAnimation(context));

                RentPaymentDetailsAdapter ca = new RentPaymentDetailsAdapter(context);
                lv.setAdapter(ca);

            }
        });

        return  view;
    }
}
