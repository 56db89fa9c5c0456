/*
 * Lists the logged-in manager's drivers so rent can be recorded against each one. The static
 * driverList is refilled from Global.loginResponse on view creation, on every search change and by
 * the delayed refreshEarningDriverList, and the inner adapter reads it directly. Tapping a row
 * opens an inline amount panel. Submitting posts "RegisterRent" through ServerManager, and the
 * details button posts "ledgerdetails". Global.selectedCaptain is shared with the screens opened
 * from a row.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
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
import android.widget.Toast;

import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.CaptainPersonalDetailsFrag_MyPayables;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.DriverList;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentFrag_MyPayables extends Fragment {

    ListView lvCaptains;
    SearchView searchView;
    TextWatcher textWatcher;
    TextView tvNoCaptainFound;
    ImageView ivNoCaptainFound;

    /**
     * Static so refreshEarningDriverList can notify it without an instance. It stays null until
     * onCreateView has run once.
     */
    public static CaptainsAdopterRent adopter;
    /**
     * Data source for the adapter, always cleared and refilled in place rather than reassigned.
     */
    public static List<DriverList> driverList = new ArrayList<>();

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that initialises
     * this class. Delayed refreshes run on that thread.
     */
    public static Handler handler = new Handler();

    public RentFrag_MyPayables() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rent_frag__my_payables, container, false);

        // Cleared first so that recreating the view, for example when returning from the back
        // stack, does not append the drivers a second time.
        driverList.clear();
        for (int i=0; i<Global.loginResponse.getLoginResult().getDriverList().size(); i++) {
            driverList.add(Global.loginResponse.getLoginResult().getDriverList().get(i)); //Dynamically updating the list of drivers for adopter
        }
        lvCaptains = view.findViewById(R.id.lvCaptains_RentFrag_CaptainListFrag);
        searchView = view.findViewById(R.id.searchView_RentFrag);
        tvNoCaptainFound = view.findViewById(R.id.tvNoCaptainFound);
        ivNoCaptainFound = view.findViewById(R.id.ivNoCaptainFound);
        adopter = new CaptainsAdopterRent();
        lvCaptains.setAdapter(adopter);
        // Expands the search field, then drops its focus so the keyboard does not open as soon as
        // the screen appears.
        searchView.setIconified(false);
        searchView.clearFocus();

        lvCaptains.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row is blocked only when both conditions hold: weekly rent is null or empty,
                // and the balance string is exactly "0". Weekly rent "" with balance "0" shows the
                // red snackbar, but weekly rent "" with balance "50" opens the panel.
                if ((driverList.get(position).getDriverDetails().getWeeklyrent() == null || driverList.get(position).getDriverDetails().getWeeklyrent().equalsIgnoreCase("")) && driverList.get(position).getDriverDetails().getBalance().equalsIgnoreCase("0")) {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Enter Earning First", Snackbar.LENGTH_LONG).setAction("Action", null).setActionTextColor(getActivity().getResources().getColor(R.color.white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
                    snackbar.show();
                }
                else {
                    // Acts only when the panel is hidden, so tapping a row whose panel is already
                    // open does nothing. Cancel and submit are what close it.
                    if (v.findViewById(R.id.addAmountLayout_CaptainsListViewItem).getVisibility() == View.GONE) {
                        TextView tvTemp = v.findViewById(R.id.tvAmount_CaptainsListViewItem);
                        // The "Processing..." label is set by the submit handler. It lasts until
                        // the row is rebuilt, because getView then resets the amount to the
                        // balance.
                        if (tvTemp.getText().toString().contains("Processing")) { // a submitted amount is still being processed
                            Toast.makeText(getActivity(), "In Process...", Toast.LENGTH_SHORT).show();
                        } else {
                            // show the add amount layout and open the keyboard
                            v.findViewById(R.id.addAmountLayout_CaptainsListViewItem).setVisibility(View.VISIBLE);
                            EditText et = v.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem);
                            et.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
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
                RentFrag_MyPayables.driverList.clear();
                for (int i=0; i<Global.loginResponse.getLoginResult().getDriverList().size(); i++) {
                    String driverName = Global.loginResponse.getLoginResult().getDriverList().get(i).getUserName().replace("@company.example", "");
                    if (driverName.contains(newText)) {
                        RentFrag_MyPayables.driverList.add(Global.loginResponse.getLoginResult().getDriverList().get(i));
                    }
                }
                // Notifying the adapter makes the ListView call getCount, which also switches the
                // empty-state views.
                adopter.notifyDataSetChanged();
                return false;
            }
        });
        return view;
    }

    /**
     * Rebuilds the unfiltered list one second after the call and clears any active search filter.
     * Global.loginResponse is read when the runnable runs, not when it is posted. The view must
     * have been created, because adopter is used unguarded.
     */
    public static void refreshEarningDriverList() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                driverList.clear();
                for (int i=0; i<Global.loginResponse.getLoginResult().getDriverList().size(); i++) {
                    driverList.add(Global.loginResponse.getLoginResult().getDriverList().get(i));
                }
                adopter.notifyDataSetChanged();
            }
        }, 1000);
    }

    /**
     * Row state lives only in the inflated views, so nothing about an open panel or a typed amount
     * is kept in driverList.
     */
    class CaptainsAdopterRent extends BaseAdapter {

        @Override
        public int getCount() {
            // Because the ListView asks for the count whenever data changes, this is where the
            // empty state is kept in step with the list. A search with no matches hides the list
            // and shows the "no captain" text and image.
            if (driverList.size() < 1) {
                lvCaptains.setVisibility(View.GONE);
                tvNoCaptainFound.setVisibility(View.VISIBLE);
                ivNoCaptainFound.setVisibility(View.VISIBLE);
            } else {
                lvCaptains.setVisibility(View.VISIBLE);
                tvNoCaptainFound.setVisibility(View.GONE);
                ivNoCaptainFound.setVisibility(View.GONE);
            }
            return driverList.size();
        }

        @Override
        public DriverList getItem(int position) {
            return driverList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. Any open panel, typed
            // amount or "Processing..." label is lost whenever rows are rebuilt, for example after
            // notifyDataSetChanged.
            final View view = getLayoutInflater().inflate(R.layout.captains_listview_item_layout, null);
            DriverList driver =  getItem(position);
            final ConstraintLayout addAmountLayout = view.findViewById(R.id.addAmountLayout_CaptainsListViewItem);
            TextView tvCaptainName = view.findViewById(R.id.tvCaptainName_CaptainsListViewItem);
            TextView tvCaptainNo = view.findViewById(R.id.tvCaptainNumber_CaptainsListViewItem);
            ImageView ivCaptainPic = view.findViewById(R.id.ivCaptain_CaptainsListViewItemLayout);
            final Button btnCancel = view.findViewById(R.id.btnCancel_CaptainsListViewItem);
            final Button btnSubmit = view.findViewById(R.id.btnSubmit_CaptainsListViewItem);
            // Submit starts disabled. The watcher below enables it once the amount field has any
            // text.
            btnSubmit.setEnabled(false);
            final ImageView btnInfo = view.findViewById(R.id.ivBtnInfo_CaptainsRentListItem);
            ImageView btnDetails = view.findViewById(R.id.icBtnRentDetails_CaptainsRentListItem);
            final EditText etAmountEntered = view.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem);
            final TextView tvAmount = view.findViewById(R.id.tvAmount_CaptainsListViewItem);
            final RadioGroup rgRentPaymentType = view.findViewById(R.id.rgRentPaymentType_CaptainsListViewItemLayout);

            setupTextWatcher(textWatcher, etAmountEntered, btnSubmit);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnCancelClick(view);
                }
            });

            btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped driver is stored globally before the personal details fragment is
                    // swapped in.
                    Global.selectedCaptain = driverList.get(position);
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
                    // The request is sent first, and only then is the amount shown as red
                    // "Processing...". The row click handler checks this text to refuse reopening
                    // the panel while it is shown.
                    onBtnSubmitClick(position, etAmountEntered, addAmountLayout, rgRentPaymentType,v);
                    tvAmount.setText("Processing...");
                    tvAmount.setVisibility(View.VISIBLE);
                    tvAmount.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
            });

            // The avatar is built from the user name with "@company.example" removed, the same form the
            // search matches against.
            ivCaptainPic.setBackground(Global.utils.makeTextDrawable(driver.getUserName().replace("@company.example", "")));
            tvCaptainName.setText(driver.getName());
            tvCaptainNo.setText("Badge # "+ driver.getBadgeno());
            // The balance string is shown as received, after a pound sign and a space.
            tvAmount.setText("\u00A3 "+driverList.get(position).getDriverDetails().getBalance());
            return view;
        }

        private void onBtnInfoClick() {
            // Replaces the manager dashboard container and adds the change to the back stack, so
            // back returns to this list.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer_ManagerDashboard, new CaptainPersonalDetailsFrag_MyPayables());
            ft.addToBackStack(null);
            ft.commit();
        }

        private void onBtnDetailsClick(int position) {
            // Sets the shared flag and the selected captain and shows a progress bar, then posts
            // the driver's application user id as "driverid" to "ledgerdetails". No response is
            // handled in this method.
            Global.isRentDetailsSet = true;
            Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.fetching_details));
            ServerManager serverManager = new ServerManager(getActivity());
            Map<String, String> postParams = new HashMap<>();
            Global.selectedCaptain = driverList.get(position);
            postParams.put("driverid", driverList.get(position).getApplicationUserId());
            serverManager.jsonParse("ledgerdetails", postParams);
        }

        private void onBtnCancelClick(View v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the row's window token and collapses only this row's panel.
            // The typed text stays in the field until the row is rebuilt.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.findViewById(R.id.addAmountLayout_CaptainsListViewItem).setVisibility(View.GONE);
        }

        private void setupTextWatcher(TextWatcher tw, final EditText et, final Button btn) {
            // Each row gets its own watcher, bound to that row's field and submit button.
            tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any single character enables submit and turns it dark blue, including a lone
                    // "." or "-". Clearing the field disables it and turns it gray again.
                    if (et.getText().length()>= 1) {
                        btn.setEnabled(true);
                        btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    }
                    else {
                        btn.setEnabled(false);
                        btn.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            et.addTextChangedListener(tw);
        }

        private void onBtnSubmitClick(int driverPosition, EditText et, ConstraintLayout addAmountLayout, RadioGroup rgPaymentType, View view) {
            // Stays empty when neither radio button is checked, so "IsDocket" is then sent as an
            // empty string.
            String rentPaymentType = "";
            if(rgPaymentType.getCheckedRadioButtonId() ==  R.id.rbCash_RentPaymentType)
                rentPaymentType = "Cash";
            else if(rgPaymentType.getCheckedRadioButtonId() ==  R.id.rbDocket_RentPaymentType)
                rentPaymentType = "Docket";

            ServerManager serverManager = new ServerManager(getActivity());
            Map<String, String> postParams = new HashMap<>();
            postParams.put("DriverId", driverList.get(driverPosition).getApplicationUserId());
            postParams.put("ManagerId", Global.loginResponse.getLoginResult().getManagerProfile().getApplicationUserId());
            // The amount is sent as the raw field text. No numeric parsing or range check happens
            // here.
            postParams.put("Rent", et.getText().toString());
            postParams.put("IsDocket", rentPaymentType); // payment type: Cash or Docket
            serverManager.jsonParse("RegisterRent", postParams);

            // After the request is queued, the keyboard is hidden and the panel collapsed. The
            // caller then relabels the amount.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            addAmountLayout.setVisibility(View.GONE);
        }
    }
}
