/*
 * Builds the home screen of the dashboard for the logged-in user, shaping it by the role string
 * stored in Preferences (Customer, Staff, Manager or Driver). onCreateView binds the views, shows
 * the unread badge from DashboardActivity.messageCount, fills names and money figures from the
 * global loginResponse, and wires the click handlers. Chat and the payable tile swap fragments
 * into fragmentContainer_ManagerDashboard, while the SOS button and the Driver ledger request go
 * through ServerManager.jsonParse. Role checks are repeated in each handler instead of being
 * cached, so a role change in Preferences is picked up on the next click.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gm.admin.gmcars.Adapters.ImageSliderAdapter;
import com.gm.admin.gmcars.Chat.userListForChatFrag;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.ManagerPayableFrag_DashboardActivity;
import com.gm.admin.gmcars.GPS_Tracker.LocationTracker;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;
import com.smarteist.autoimageslider.SliderView;

import java.util.HashMap;
import java.util.Map;

import static com.gm.admin.gmcars.Global.loginResponse;

public class homeFrag_ManagerDashboard extends Fragment {

    TextView tvUsername,tvUserMobile,tvPayableText,tvPayableAmount,tvTotalReceivedAmount,tvMyReceivedAmount,tvTotalExpenses,tvMyExpenses;
    ImageView ivPayableAmountLayout,ivChat,ivSOS;
    ConstraintLayout myExpenseLayout,myReceivableLayout;
    Preferences preferences;
    ImageButton btnAppInfo;
    /**
     * Static, so it holds the badge view from the most recently created instance of this fragment
     * and can be reached without an instance.
     */
    public static TextView tvMessageCount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_frag__manager_dashboard, container, false);
        // Every role branch below and in the click handlers reads the role through this object, so
        // it must be created before the views are wired.
        preferences = new Preferences(getActivity());

        tvUsername = view.findViewById(R.id.tvUsername_ManagerDashboard);
        tvUserMobile = view.findViewById(R.id.tvUserMobileNumber_ManagerDashboard);
        ivPayableAmountLayout = view.findViewById(R.id.ivPayableAmountLayout);
        tvPayableText = view.findViewById(R.id.tvResntPayableText_ManagerDashboard);
        tvPayableAmount = view.findViewById(R.id.tvRentPayableAmount_ManagerDashboard);
        ivChat = view.findViewById(R.id.ivChat_ManagerDashboard);
        ivSOS = view.findViewById(R.id.ivSos_ManagerDashboard);
        myExpenseLayout = view.findViewById(R.id.myExpenseAccountLayout);
        myReceivableLayout = view.findViewById(R.id.myReceivableAccountLayout);
        tvMyExpenses = view.findViewById(R.id.ivMyExpense_HomeFlag);
        tvTotalExpenses = view.findViewById(R.id.ivTotalExpense_HomeFlag);
        tvTotalReceivedAmount = view.findViewById(R.id.ivTotalReceived_HomeFlag);
        tvMyReceivedAmount = view.findViewById(R.id.ivMyReceived_HomeFlag);
        btnAppInfo = view.findViewById(R.id.btnAppInfo_HomeFrag);

        SliderView sliderView = view.findViewById(R.id.ivBannerSliderView_ManagerDashboard);
        tvMessageCount = view.findViewById(R.id.tvMessageCount_HomeFrag);
        // Badge rule: a count of 0 hides it, and any other count is shown as text, e.g. 3 gives
        // "3". The Customer branch further down hides it again whatever the count, because it runs
        // after this check.
        if(DashboardActivity.messageCount == 0) {
            tvMessageCount.setVisibility(View.GONE);
        }else{
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(DashboardActivity.messageCount+"");
        }

        btnAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("http://carhire.example/terms-conditions-app/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // The adapter is built from the activity alone, so the slider's content comes from
        // ImageSliderAdapter, not from this fragment.
        ImageSliderAdapter adapter = new ImageSliderAdapter(getActivity());
        sliderView.setSliderAdapter(adapter);



        // Role matching here ignores case, so "manager" and "Manager" take the same branch. Any
        // other role leaves every view as the layout inflated it.
        if(preferences.getKeyUserRole().equalsIgnoreCase("Customer")){
            // Customers get a logo image on the payable tile instead of an amount, and no chat
            // entry point.
            ivPayableAmountLayout.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_gm_logo_with_num));
            tvPayableAmount.setVisibility(View.GONE);
            tvPayableText.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
            tvMessageCount.setVisibility(View.GONE);
        }else if(preferences.getKeyUserRole().equalsIgnoreCase("Staff")){
            ivPayableAmountLayout.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_gm_smily));
            tvPayableAmount.setVisibility(View.GONE);
            tvPayableText.setVisibility(View.GONE);
        }else if(preferences.getKeyUserRole().equalsIgnoreCase("Manager")){
            // Only Managers show the two account panels, each with a slide-in animation from
            // Global.utils attached as it appears.
            myReceivableLayout.setVisibility(View.VISIBLE);
            myExpenseLayout.setVisibility(View.VISIBLE);

            myExpenseLayout.setAnimation(Global.utils.startSlideInDownAnimation(getActivity()));
            myReceivableLayout.setAnimation(Global.utils.startSlideInDownAnimation(getActivity()));

            // Each figure is the pound_symbol string followed by the company detail value. For
            // example, an expense value of "120" is shown as the symbol then 120. The Manager
            // profile and its company details are read without any check, so this branch needs
            // them present in loginResponse.
            tvMyExpenses.setText(getActivity().getResources().getString(R.string.pound_symbol)+loginResponse.getLoginResult().getManagerProfile().getCompanyDetails().getExpenseMadeByMe());
            tvTotalExpenses.setText(getActivity().getResources().getString(R.string.pound_symbol)+loginResponse.getLoginResult().getManagerProfile().getCompanyDetails().getTotalexpenses());
            tvTotalReceivedAmount.setText(getActivity().getResources().getString(R.string.pound_symbol)+loginResponse.getLoginResult().getManagerProfile().getCompanyDetails().getTotalAmountReceived());
            tvMyReceivedAmount.setText(getActivity().getResources().getString(R.string.pound_symbol)+loginResponse.getLoginResult().getManagerProfile().getCompanyDetails().getReceivedByMe());
            ivChat.setVisibility(View.VISIBLE);
            // For Managers the tile is relabelled "Receivables", yet it shows the total payable
            // figure from the company details.
            tvPayableText.setText("Receivables");
            tvPayableAmount.setText(getActivity().getResources().getString(R.string.pound_symbol)+loginResponse.getLoginResult().getManagerProfile().getCompanyDetails().getTotalpayable());
        }else if(preferences.getKeyUserRole().equalsIgnoreCase("Driver")){
            ivChat.setVisibility(View.VISIBLE);
            tvPayableText.setText("Total Payable");
            // Drivers see their own balance from the driver profile, under the label "Total
            // Payable".
            tvPayableAmount.setText(getActivity().getResources().getString(R.string.pound_symbol)+loginResponse.getLoginResult().getDriverProfile().getDriverDetails().getBalance());
        }

        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pops the back-stack entries recorded when the tap happens, so the chat list is
                // added above the base screen and not over earlier screens. popBackStack only
                // queues the pop, and it runs before the transaction committed below.
                FragmentManager fm = getFragmentManager();
                int count = fm.getBackStackEntryCount();
                for(int i = 0; i <= count; ++i) {
                    fm.popBackStack();
                }

                // The replace goes through the activity's support fragment manager, while the pops
                // above use this fragment's manager.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragmentContainer_ManagerDashboard, new userListForChatFrag());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Must run after the views are bound, since it writes into tvUsername and tvUserMobile.
        setTextUtils();

        ivPayableAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onivPayableAmountLayoutClick();
            }
        });

        ivSOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSOSClick();
            }
        });

        return view;
    }

    /**
     * Sends an SOS only when two conditions hold: the tracker reports that location can be
     * obtained, and permission is granted. Otherwise it either asks for ACCESS_FINE_LOCATION with
     * request code 1, which shows no dialog on that tap, or offers the system location settings.
     */
    private void onSOSClick(){
        LocationTracker locationTracker = new LocationTracker(getActivity());
        if (locationTracker.canGetLocation()) {
           if(locationTracker.isPermissionAllowed()){
               new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                       .setTitleText("Are you sure?")
                       .setContentText("Your location and information will be shared!")
                       .setCancelText("Cancel")
                       .setConfirmText("Yes, Send it!")
                       .showCancelButton(true)
                       .setCustomImage(getActivity().getResources().getDrawable(R.drawable.ic_sos))
                       .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                           @Override
                           public void onClick(SweetAlertDialog sDialog) {
                               sDialog.cancel();
                           }
                       })
                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                           @Override
                           public void onClick(SweetAlertDialog sDialog) {
                               // The location is read when the user confirms, not when the dialog
                               // opens. The lambda-free inner class can use locationTracker
                               // because that variable is never reassigned.
                               Location myLocation = locationTracker.getLocation();
                               // Latitude and longitude are joined with a comma, e.g. 51.5 and
                               // -0.12 become "51.5,-0.12".
                               String latlng = myLocation.getLatitude()+","+myLocation.getLongitude();

                               ServerManager serverManager = new ServerManager(getActivity());
                               Map<String,String> postParams = new HashMap<String,String>();
                               postParams.put("latlng",latlng);
                               postParams.put("phoneNumber",preferences.getKeyUserPhone());
                               postParams.put("Role",preferences.getKeyUserRole());
                               // Each alert is posted with status "pending", along with the
                               // caller's phone, role, name and user id taken from Preferences.
                               postParams.put("status","pending");
                               postParams.put("Name",preferences.getKeyUserName());
                               postParams.put("VictimId",preferences.getKeyUserId());

                               serverManager.jsonParse("SOSAlert",postParams);

                               sDialog.cancel();
                               // The success message is shown as soon as jsonParse returns. It
                               // does not wait for any reply to be handled here.
                               Global.utils.successSweetDialog(getActivity(),"SOS ALERT SENT ");

                           }
                       })
                       .show();
           }else{
               ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
           }
        }else{
            // This branch is reached when the tracker cannot get a location. "Location Setting"
            // opens the system location screen and "Close" just dismisses the dialog.
            new AlertDialog.Builder(getActivity())
                    .setMessage("GPS Not Enabled")
                    .setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivity(intent);
                        }
                    })
                    .setNegativeButton("Close",null)
                    .show();
        }
    }

    /**
     * The action depends on the role. A Manager opens the payables fragment with a back-stack
     * entry, so Back returns here. A Driver has the ledger fetched from the server. A Customer
     * gets the dialer, pre-filled but not calling. Staff and any other role get nothing.
     */
    private void onivPayableAmountLayoutClick(){
        if(preferences.getKeyUserRole().equalsIgnoreCase("Manager")) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer_ManagerDashboard,new ManagerPayableFrag_DashboardActivity());
            ft.addToBackStack(null);
            ft.commit();
        }else if(preferences.getKeyUserRole().equalsIgnoreCase("Driver")){
            // The progress bar is started before the ledgerdetails request. Nothing in this method
            // stops it.
            Global.utils.startProgressBar(getActivity(),getActivity().getResources().getString(R.string.fetching_details));
            ServerManager serverManager = new ServerManager(getActivity());
            Map<String,String> postParams = new HashMap<String,String>();
            // The driver's application user id comes from loginResponse, not from Preferences, so
            // the Driver profile must be present there.
            postParams.put("driverid",loginResponse.getLoginResult().getDriverProfile().getApplicationUserId());
            serverManager.jsonParse("ledgerdetails",postParams);
        }else if(preferences.getKeyUserRole().equalsIgnoreCase("Customer")){
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:01134960000"));
            startActivity(callIntent);
        }
    }

    private void setTextUtils(){

        // Unlike the equalsIgnoreCase checks, the switch compares the role exactly. A role stored
        // in different case, or an unknown role, leaves the name and number texts as the layout
        // set them.
        switch (preferences.getKeyUserRole()) {
            case "Manager":
                tvUsername.setText(loginResponse.getLoginResult().getManagerProfile().getName());
                // The number is shown after a fixed "+44 - " prefix, e.g. a stored "12345" appears
                // as "+44 - 12345".
                tvUserMobile.setText("+44 - " + loginResponse.getLoginResult().getManagerProfile().getMobileNumber());
                break;
            case "Driver":
                tvUsername.setText(loginResponse.getLoginResult().getDriverProfile().getName());
                tvUserMobile.setText("+44 - " + loginResponse.getLoginResult().getDriverProfile().getMobileNumber());
                break;
            case "Customer":
                tvUsername.setText(loginResponse.getLoginResult().getCustomerProfile().getName());
                tvUserMobile.setText("+44 - " + loginResponse.getLoginResult().getCustomerProfile().getMobileNumber());
                break;
            case "Staff":
                tvUsername.setText(loginResponse.getLoginResult().getStaffProfile().getName());
                tvUserMobile.setText("+44 - " + loginResponse.getLoginResult().getStaffProfile().getMobileNumber());
                break;
        }
    }

}
