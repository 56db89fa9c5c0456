/*
 * Shows the ledger history of the captain held in Global.selectedCaptain: a header with that
 * captain's name in upper case and current balance, then one list row per ledger entry in
 * Global.ledgerDetails. Both globals must be set before onCreateView runs, because the header and
 * the adapter read them directly.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Earning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LedgerDetailsModel.Ledgerdetail;
import com.gm.admin.gmcars.R;

public class CaptainEarningDetailsFrag_MyPayables extends Fragment {

    TextView tvCaptainTotalPayable;
    ListView lvEarningDetails;

    public CaptainEarningDetailsFrag_MyPayables() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_captain_earning_details_frag__my_payables, container, false);

        lvEarningDetails = view.findViewById(R.id.lvEarningDetails);

        tvCaptainTotalPayable = view.findViewById(R.id.tvMyTotalEarnings_EarningDetailsFrag);

        // Header text joins the upper-cased name, a fixed label and the balance; for example, name
        // "ab" with balance 120 gives "AB's PAYABLE    £120", with the four spaces kept.
        tvCaptainTotalPayable.setText(Global.selectedCaptain.getName().toUpperCase()+"'s PAYABLE    £"+
                Global.selectedCaptain.getDriverDetails().getBalance());

        EarningDetailsAdapter adapter = new EarningDetailsAdapter();

        lvEarningDetails.setAdapter(adapter);
        return  view;
    }

    /**
     * Holds no list of its own: every call reads Global.ledgerDetails again, so the rows follow
     * whatever ledger object is stored there when the list view asks.
     */
    private class EarningDetailsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return Global.ledgerDetails.getLedgerdetailsResult().getLedgerdetails().size();
        }

        @Override
        public Ledgerdetail getItem(int position) {
            return Global.ledgerDetails.getLedgerdetailsResult().getLedgerdetails().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids carry no meaning for this list.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row is
            // built from scratch.
            View view = getLayoutInflater().inflate(R.layout.captain_earning_details_listview_item, null);

            Ledgerdetail item = getItem(position);

            TextView tvWeekNo = view.findViewById(R.id.tvWeekNo_CaptainEarningDetailsFrag);
            TextView tvDate = view.findViewById(R.id.tvDate_EarningDetailsListViewItem);
            TextView tvEarning = view.findViewById(R.id.tvEarning_EarningDetailsListViewItem);
            TextView tvEnteredBy = view.findViewById(R.id.tvEnteredBy_EarningDetailsListViewItem);

            // Each of the four fields falls back to a placeholder when its value is null: "---"
            // for the week and "-" for the others.
            if (item.getWeekno() != null){
                String temp = getActivity().getResources().getString(R.string.week_number) + item.getWeekno();
                tvWeekNo.setText(temp);
            }else {
                tvWeekNo.setText("---");
            }
            if (item.getEarningdate() != null){
                tvDate.setText(item.getEarningdate());
            }else {
                tvDate.setText("-");
            }
            if (item.getWeeklyearning() != null){
                // The amount is shown after the pound_symbol string resource, so a value of "50"
                // appears as that symbol followed by 50.
                String temp = getActivity().getResources().getString(R.string.pound_symbol) + item.getWeeklyearning();
                tvEarning.setText(temp);
            }else {
                tvEarning.setText("-");
            }
            // The earning details text fills the entered-by view.
            if (item.getEarningdetails() != null){
                tvEnteredBy.setText(item.getEarningdetails());
            }else {
                tvEnteredBy.setText("-");
            }

            return view;
        }
    }
}
