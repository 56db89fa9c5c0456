/*
 * Lists the manager's captains for entering weekly earnings, with a name search, an inline amount
 * panel on each row, and buttons that open a captain's personal details or request that captain's
 * ledger details. The rows come from the static driverListEarning, which is refilled from the
 * driver list in Global.loginResponse in three places: when the view is created, on every change
 * to the search text, and one second after refreshEarningDriverList is called. Each refill ends by
 * notifying the static adopter. Submitting an amount sends a "RegisterEarnings" request through
 * ServerManager and marks that row as processing. Global.selectedCaptain is set before the info
 * and details actions run.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Earning;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.CaptainPersonalDetailsFrag_MyPayables;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.DriverList;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarningFrag_MyPayables extends Fragment {

    SearchView searchView;
    ListView lvCaptains;
    /**
     * Static so that the static refreshEarningDriverList can notify it; it holds the adapter of
     * the most recently created view.
     */
    public static CaptainsAdopterEarning adopter;
    /**
     * Driver list the adapter reads: a copy or filtered copy of the login driver list, shared
     * statically with refreshEarningDriverList.
     */
    public static List<DriverList> driverListEarning = new ArrayList<>();
    /**
     * Created when the class loads and bound to the looper of that thread; delayed refreshes are
     * posted to it.
     */
    public static Handler handler = new Handler();
    TextWatcher textWatcher;
    TextView tvNoCaptainFound;
    ImageView ivNoCaptainFound;

    public EarningFrag_MyPayables() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_earning_frag__my_payables, container, false);

        // Clearing first keeps the static list from collecting a second copy of every driver when
        // the view is created again.
        driverListEarning.clear();
        for (int i = 0; i < Global.loginResponse.getLoginResult().getDriverList().size(); i++) {
            driverListEarning.add(Global.loginResponse.getLoginResult().getDriverList().get(i));
        }

        lvCaptains = view.findViewById(R.id.lvCaptains_EarningFrag_CaptainListFrag);
        searchView = view.findViewById(R.id.searchView_EarningFrag);
        tvNoCaptainFound = view.findViewById(R.id.tvNoCaptainFound_EarningFrag);
        ivNoCaptainFound = view.findViewById(R.id.ivNoCaptainFound_EarningFrag);

        adopter = new CaptainsAdopterEarning();

        lvCaptains.setAdapter(adopter);

        // Expanding the search field and then clearing its focus shows the field open without it
        // taking focus when the screen appears.
        searchView.setIconified(false);
        searchView.clearFocus();

        lvCaptains.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A row whose weekly earning is non-null and non-empty cannot open the entry
                // panel; null and "" both count as not yet entered.
                if (driverListEarning.get(position).getDriverDetails().getWeeklyearning() != null && !driverListEarning.get(position).getDriverDetails().getWeeklyearning().equalsIgnoreCase("")){
                    Global.utils.showErrorSnakeBar(getActivity(), "Earning Already Entered!");
                }else {
                    // The panel opens only when it is hidden. A row whose amount text contains
                    // "Processing" is treated as still waiting on an earlier submit and stays
                    // closed.
                    if (v.findViewById(R.id.addAmountLayout_CaptainsListViewItem).getVisibility() == View.GONE) {
                        TextView tvTemp = v.findViewById(R.id.tvAmount_CaptainsListViewItem);
                        if (tvTemp.getText().toString().contains("Processing")) {
                            Global.utils.showErrorSnakeBar(getActivity(), "Already in Process...!");
                        } else {
                            v.findViewById(R.id.addAmountLayout_CaptainsListViewItem).setVisibility(View.VISIBLE);

                            EditText et = v.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem);
                            // Focuses the amount field and forces the soft keyboard up so the
                            // manager can type straight away.
                            et.requestFocus();
                            InputMethodManager imgr = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imgr.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Rebuilds the list with a case-sensitive substring match on each user name after
                // the fixed domain suffix is removed. For example, the query "ab" keeps "abc" but
                // not "ABC". An empty query matches every driver and restores the full list.
                driverListEarning.clear();
                for (int i = 0; i < Global.loginResponse.getLoginResult().getDriverList().size(); i++) {
                    String driverName = Global.loginResponse.getLoginResult().getDriverList().get(i).getUserName().replace("@company.example", "");
                    if (driverName.contains(newText)) {
                        driverListEarning.add(Global.loginResponse.getLoginResult().getDriverList().get(i));
                    }
                }
                adopter.notifyDataSetChanged();
                // Returning false leaves the default handling to the search view.
                return false;
            }
        });

        return view;
    }

    /**
     * One second after the call, refills the list with every driver, dropping any search filter,
     * and notifies the adapter. It needs adopter to have been set by onCreateView before the
     * posted task runs.
     */
    public static void refreshEarningDriverList() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                driverListEarning.clear();

                for (int i = 0; i < Global.loginResponse.getLoginResult().getDriverList().size(); i++) {
                    driverListEarning.add(Global.loginResponse.getLoginResult().getDriverList().get(i));
                }

                adopter.notifyDataSetChanged();
            }
        }, 1000);
    }

    /**
     * getCount also switches the empty state: with no drivers it hides the list and shows the
     * no-captain text and image, and otherwise does the reverse. The list view asks for the count
     * after each notifyDataSetChanged, so this state stays in step with every refill.
     */
    private class CaptainsAdopterEarning extends BaseAdapter {
        @Override
        public int getCount() {
            if (driverListEarning.size() < 1) {
                lvCaptains.setVisibility(View.GONE);
                tvNoCaptainFound.setVisibility(View.VISIBLE);
                ivNoCaptainFound.setVisibility(View.VISIBLE);
            } else {
                lvCaptains.setVisibility(View.VISIBLE);
                tvNoCaptainFound.setVisibility(View.GONE);
                ivNoCaptainFound.setVisibility(View.GONE);
            }
            return driverListEarning.size();
        }

        @Override
        public DriverList getItem(int position) {
            return driverListEarning.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call builds a new row, so an open panel, typed text or processing label exists
            // only on that row view and is lost when a refill redraws the rows.
            View view = getLayoutInflater().inflate(R.layout.captains_listview_item_layout, null);

            final DriverList driver = getItem(position);

            final ConstraintLayout addAmountLayout = view.findViewById(R.id.addAmountLayout_CaptainsListViewItem);
            TextView tvCaptainName = view.findViewById(R.id.tvCaptainName_CaptainsListViewItem);
            TextView tvCaptainNo = view.findViewById(R.id.tvCaptainNumber_CaptainsListViewItem);

            ImageView ivCaptainPic = view.findViewById(R.id.ivCaptain_CaptainsListViewItemLayout);

            final Button btnCancel = view.findViewById(R.id.btnCancel_CaptainsListViewItem);
            final Button btnSubmit = view.findViewById(R.id.btnSubmit_CaptainsListViewItem);
            // Submit starts disabled; the watcher enables it once the field holds at least one
            // character.
            btnSubmit.setEnabled(false);

            final ImageView btnInfo = view.findViewById(R.id.ivBtnInfo_CaptainsRentListItem);
            final ImageView btnDetails = view.findViewById(R.id.icBtnRentDetails_CaptainsRentListItem);

            final EditText etAmountEntered = view.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem);
            final TextView tvAmount = view.findViewById(R.id.tvAmount_CaptainsListViewItem);

            RadioGroup rgRentPaymentType = view.findViewById(R.id.rgRentPaymentType_CaptainsListViewItemLayout);
            // The payment-type choice in the shared row layout is hidden on this screen.
            rgRentPaymentType.setVisibility(View.GONE);

            setupTextWatcher(textWatcher, etAmountEntered, btnSubmit);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    onBtnCancelClick(view);
                }
            });

            btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes driverListEarning as it was when this row was built.
                    Global.selectedCaptain = driverListEarning.get(position);
                    onBtnInfoClick();
                }
            });

            btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnDetailsClick(position);
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String btnText = btnSubmit.getText().toString();
                    // The button label is read at click time, and onBtnSubmitClick picks its
                    // action from it.
                    onBtnSubmitClick(position, etAmountEntered, addAmountLayout, v, btnText, tvAmount);
                }
            });

            // The avatar is a text drawable made from the user name with the domain suffix
            // removed.
            ivCaptainPic.setBackground(Global.utils.makeTextDrawable(driver.getUserName().replace("@company.example", "")));
            tvCaptainName.setText(driver.getName());

            tvCaptainNo.setText(getActivity().getResources().getString(R.string.badge_number) + driver.getBadgeno());

            // A null weekly earning hides the amount. Any other value is shown in green after the
            // pound symbol, so an empty string shows the symbol alone.
            if (driverListEarning.get(position).getDriverDetails().getWeeklyearning() == null){
                tvAmount.setVisibility(View.GONE);
            }else {
                tvAmount.setTextColor(getActivity().getResources().getColor(R.color.green));
                tvAmount.setText(getActivity().getResources().getString(R.string.pound_symbol) + driverListEarning.get(position).getDriverDetails().getWeeklyearning());
            }

            return view;
        }

        /**
         * Replaces the manager dashboard container with the personal details fragment and adds the
         * change to the back stack, so pressing back returns to this list. The caller sets
         * Global.selectedCaptain just before calling this.
         */
        private void onBtnInfoClick() {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer_ManagerDashboard, new CaptainPersonalDetailsFrag_MyPayables());
            ft.addToBackStack(null);
            ft.commit();
        }

        /**
         * Clears isRentDetailsSet, starts the progress bar, sets the selected captain, then posts
         * "ledgerdetails" with the key "driverid". The response is handled inside ServerManager.
         */
        private void onBtnDetailsClick(int position) {
            Global.isRentDetailsSet = false;

            Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.fetching_details));

            ServerManager serverManager = new ServerManager(getActivity());

            Map<String, String> postParams = new HashMap<String, String>();

            Global.selectedCaptain = driverListEarning.get(position);

            postParams.put("driverid", driverListEarning.get(position).getApplicationUserId());

            serverManager.jsonParse("ledgerdetails", postParams);
        }

        /**
         * v is the row view captured in getView, not the clicked button, so the panel found here
         * belongs to that row.
         */
        private void onBtnCancelClick(View v){
            v.findViewById(R.id.addAmountLayout_CaptainsListViewItem).setVisibility(View.GONE);
        }

        /**
         * On every text change, the button is enabled with the dark blue background when the field
         * is non-empty, and disabled with the gray background when it is empty.
         */
        private void setupTextWatcher(TextWatcher tw, final EditText et, final Button btn){
            TextWatcher tw1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (et.getText().length() >= 1) {
                        btn.setEnabled(true);
                        btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    }else{
                        btn.setEnabled(false);
                        btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };

            et.addTextChangedListener(tw1);
        }

        /**
         * Only a "Submit" label (any case) sends anything: DriverId, ManagerId and the raw typed
         * text as Earnings, with keys capitalised unlike the ledger request. An "update" label
         * only shows a snackbar. In every case the keyboard is hidden and the panel closed.
         */
        private void onBtnSubmitClick(int driverPosition, final EditText et, final ConstraintLayout addAmountLayout, View view, final String btnTxt, TextView tvAmount){
            if (btnTxt.equalsIgnoreCase("Submit")){
                ServerManager serverManager = new ServerManager(getActivity());

                Map<String, String> postParams = new HashMap<String, String>();

                postParams.put("DriverId", driverListEarning.get(driverPosition).getApplicationUserId());
                postParams.put("ManagerId" , Global.loginResponse.getLoginResult().getManagerProfile().getApplicationUserId());
                postParams.put("Earnings" , et.getText().toString());

                serverManager.jsonParse("RegisterEarnings", postParams);

                // Marks the row as pending in red; onItemClick checks this text to stop the panel
                // reopening.
                tvAmount.setText(getActivity().getResources().getString(R.string.processing));
                tvAmount.setVisibility(View.VISIBLE);
                tvAmount.setTextColor(getActivity().getResources().getColor(R.color.red));
            }else if (btnTxt.equalsIgnoreCase("update")){
                Global.utils.showErrorSnakeBar(getActivity(), "Woring on Update TAsk");
            }

            // The clicked view's window token is enough to hide the keyboard for the whole window.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            addAmountLayout.setVisibility(View.GONE);
        }

    }
}
