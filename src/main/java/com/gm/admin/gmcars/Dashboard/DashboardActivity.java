package com.gm.admin.gmcars.Dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gm.admin.gmcars.Chat.userListForChatFrag;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.BookCab.BookCab_DashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.CallBase.CallBase_DashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.Captain.CaptainFrag_DashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints.ComplaintFrag_DriverDashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.Home.homeFrag_ManagerDashboard;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.LostStolen.LostStolenFrag_DashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.CaptainPayables.CaptainPayableDetails_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Earning.CaptainEarningDetailsFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Earning.EarningFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense.ExpenseDetailsFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense.ExpensesFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent.CaptainRentPaymentDetailsFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent.RentFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.Schedule.StaffListForScheduleFrag;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.Schedule.StaffScheduleFrag;
import com.gm.admin.gmcars.GPS_Tracker.LocationTracker;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Login.LoginActivity;
import com.gm.admin.gmcars.Models.ChatModel.chatUserModel;
import com.gm.admin.gmcars.Models.LoginResponseModel.DriverList;
import com.gm.admin.gmcars.Models.LoginResponseModel.ManagerProfilelist;
import com.gm.admin.gmcars.Models.LoginResponseModel.StaffProfileList;
import com.gm.admin.gmcars.NotificationManager.Token;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.SOS.SOSInformationActivity;
import com.gm.admin.gmcars.ServerManager.ServerManager;
import com.gm.admin.gmcars.ServerManager.VolleyListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;

public class DashboardActivity extends AppCompatActivity implements VolleyListener
{
    public static int messageCount=0;

    ImageView ivComplaintBtn,ivHomeBtn,ivLogout,ivSchedule;
    ImageView ivHomeOutside;
    Preferences preferences;
    public static ImageView ivDriver;
    TextView tvComplaintBtn,tvSchedule,tvDriver,tvLogout;
    DatabaseReference reference;
    FirebaseUser firebaseUser;
    DatabaseReference referenceForMsgCounter;
    ValueEventListener msgCounterListener;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_dashboard);
        preferences=new Preferences(this);
        reference= FirebaseDatabase.getInstance().getReference("Users");
        setupUserForChat();

        updateUserFirebaseToken(FirebaseInstanceId.getInstance().getToken());
        referenceForMsgCounter=FirebaseDatabase.getInstance().getReference().child("Users").child(preferences.getKeyMyFirebaseId()).child("UnreadMessages");
        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Do something for lollipop and above versions
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.darkBlue));
            window.setNavigationBarColor(this.getResources().getColor(R.color.darkBlue));
        }

        if(preferences.getKeyUserRole().equalsIgnoreCase("Driver"))
        {
            updateMyLocation();
        }

        inflateViews();
        setupMainMenuForRole();

        ivComplaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBtnComplaintClick();
            }
        });

        ivSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBtnScheduleClick();

            }
        });
        ivHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBtnHomeClick();
            }
        });
        ivDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBtnDriverClick();
            }
        });
        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                logoutUser();
            }
        });


//messages counter and last conversation

        msgCounterListener = referenceForMsgCounter.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                messageCount=0;
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren())
                {
                    for (int i=0;i<Global.userList.size();i++)
                    {
                        if((Global.userList.get(i).getEmail().replace(".","")).equals(dataSnapshot1.getKey()))
                        {
                            Global.userList.get(i).setUnreadMsgs((String) dataSnapshot1.child("unreadMessages").getValue());
                            Global.userList.get(i).setDateTime((String) dataSnapshot1.child("dateTime").getValue());

                            if(Global.userList.get(i).getUnreadMsgs()!=null)
                            {
                                messageCount += Integer.parseInt(Global.userList.get(i).getUnreadMsgs());
                            }
                        }
                        else if(Global.userList.get(i).getDateTime()==null || Global.userList.get(i).getDateTime()==null)
                        {
                            Global.userList.get(i).setUnreadMsgs("0");
                            Global.userList.get(i).setDateTime("04-Sep-1999 03:11:54 PM");
                        }
                    }
                }

                //notify the list  in USERS fragment activity
                if(userListForChatFrag.adapter!=null)
                {
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
                    Collections.sort(Global.userList, new Comparator<chatUserModel>()
                    {
                        @Override
                        public int compare(chatUserModel o1, chatUserModel o2)
                        {
                            if(o1.getDateTime()!=null && o2.getDateTime()!=null)
                            {
                                try
                                {
                                    return sdf.parse(o2.getDateTime()).compareTo(sdf.parse(o1.getDateTime()));
                                }
                                catch (ParseException e)
                                {
                                    return 0;
                                }
                            }
                            return 0;
                        }
                    });

                    userListForChatFrag.adapter.notifyDataSetChanged();
                }


                if(messageCount==0)
                {
                    homeFrag_ManagerDashboard.tvMessageCount.setVisibility(View.GONE);
                }
                else
                {
                    homeFrag_ManagerDashboard.tvMessageCount.setVisibility(View.VISIBLE);
                    homeFrag_ManagerDashboard.tvMessageCount.setText(""+messageCount);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {

            }
        });

        //checking if an new sos message comes
        //this flag is set when a new sos message comes in the application user online

        if(Global.isSOSAlertSet)
        {
            FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.fragmentContainer_ManagerDashboard,new homeFrag_ManagerDashboard());
            fm.commit();
            //open Dialogue to show sos information
            startActivity(new Intent(DashboardActivity.this, SOSInformationActivity.class));
        }
        else // else open home fragment
        {
            FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.fragmentContainer_ManagerDashboard,new homeFrag_ManagerDashboard());
            fm.commit();
        }

    }

    private void setupUserForChat()
    {
        /*
        * Role based user list for chat search
        *
        * */

            //for captain
           if(preferences.getKeyUserRole().equalsIgnoreCase("Driver"))
           {
               Global.userList.clear();

               for (int i=0 ; i<Global.loginResponse.getLoginResult().getManagerProfilelist().size();i++)
               {
                   chatUserModel temp=new chatUserModel();
                   temp.setEmail(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getUserName());
                   temp.setName(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getName());
                   temp.setUserId(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getManagerId());
                   temp.setRole("Manager");

                   Global.userList.add(temp);
               }

               for (int i=0;i<Global.loginResponse.getLoginResult().getDriverList().size();i++)
               {
                   if(!Global.loginResponse.getLoginResult().getDriverList().get(i).getUserName().equals(preferences.getKeyEmail()))
                   {
                       chatUserModel temp=new chatUserModel();
                       temp.setEmail(Global.loginResponse.getLoginResult().getDriverList().get(i).getUserName());
                       temp.setName(Global.loginResponse.getLoginResult().getDriverList().get(i).getName());
                       temp.setUserId(Global.loginResponse.getLoginResult().getDriverList().get(i).getApplicationUserId());
                       temp.setRole("Captain");

                       Global.userList.add(temp);
                   }
               }
           }
           //for staff
           else if(preferences.getKeyUserRole().equalsIgnoreCase("Staff"))
           {
               Global.userList.clear();

               for (int i=0 ; i<Global.loginResponse.getLoginResult().getManagerProfilelist().size();i++)
               {
                   chatUserModel temp=new chatUserModel();
                   temp.setEmail(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getUserName());
                   temp.setName(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getName());
                   temp.setUserId(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getManagerId());
                   temp.setRole("Manager");

                   Global.userList.add(temp);
               }

               for (int i=0;i<Global.loginResponse.getLoginResult().getStaffProfileList().size();i++)
               {

                   if(!Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getUserName().equals(preferences.getKeyEmail()))
                   {
                       chatUserModel temp=new chatUserModel();
                       temp.setEmail(Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getUserName());
                       temp.setName(Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getName());
                       temp.setUserId(Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getStaffId());
                       temp.setRole("Staff");

                       Global.userList.add(temp);
                   }

               }
           }

           //for Manager
           else if(preferences.getKeyUserRole().equalsIgnoreCase("Manager"))
           {
               Global.userList.clear();

               for (int i=0 ; i<Global.loginResponse.getLoginResult().getManagerProfilelist().size();i++)
               {
                   if(!Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getUserName().equalsIgnoreCase(preferences.getKeyEmail()))
                   {
                       chatUserModel temp=new chatUserModel();
                       temp.setEmail(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getUserName());
                       temp.setName(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getName());
                       temp.setUserId(Global.loginResponse.getLoginResult().getManagerProfilelist().get(i).getManagerId());
                       temp.setRole("Manager");

                       Global.userList.add(temp);
                   }
               }

               for (int i=0;i<Global.loginResponse.getLoginResult().getDriverList().size();i++)
               {
                   chatUserModel temp=new chatUserModel();
                   temp.setEmail(Global.loginResponse.getLoginResult().getDriverList().get(i).getUserName());
                   temp.setName(Global.loginResponse.getLoginResult().getDriverList().get(i).getName());
                   temp.setUserId(Global.loginResponse.getLoginResult().getDriverList().get(i).getApplicationUserId());
                   temp.setRole("Captain");

                   Global.userList.add(temp);
               }

               for (int i=0;i<Global.loginResponse.getLoginResult().getStaffProfileList().size();i++)
               {
                   chatUserModel temp=new chatUserModel();
                   temp.setEmail(Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getUserName());
                   temp.setName(Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getName());
                   temp.setUserId(Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getStaffId());
                   temp.setRole("Staff");

                   Global.userList.add(temp);
               }
           }
    }

    private void updateUserFirebaseToken(String token)
    {
        DatabaseReference reference=FirebaseDatabase.getInstance().getReference("Tokens");
        Token token1=new Token(token);
        reference.child(preferences.getKeyMyFirebaseId()).setValue(token1);
    }

    private void onBtnDriverClick()
    {
       if (preferences.getKeyUserRole().equalsIgnoreCase("Manager"))
       {
           //lets call the API
           ivDriver.setEnabled(false);
           Global.utils.startProgressBar(DashboardActivity.this,getResources().getString(R.string.fetching_captain_locations));
           ServerManager serverManager=new ServerManager(DashboardActivity.this);
           Map<String , String> postParams =new HashMap<>();
           serverManager.jsonParse("GetLatLng",postParams);
       }
       else if(preferences.getKeyUserRole().equalsIgnoreCase("Customer")|| preferences.getKeyUserRole().equalsIgnoreCase("Staff"))
       {
           FragmentManager fragmentManager1=getSupportFragmentManager();
           int counts=fragmentManager1.getBackStackEntryCount();
           for (int i=0;i<=counts;i++)
           {
               fragmentManager1.popBackStack();
           }
           FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
           fm.replace(R.id.fragmentContainer_ManagerDashboard,new BookCab_DashboardActivity());
           fm.addToBackStack(null);
           fm.commit();
       }
       else if(preferences.getKeyUserRole().equalsIgnoreCase("Driver"))
       {
           FragmentManager fragmentManager1=getSupportFragmentManager();
           int counts=fragmentManager1.getBackStackEntryCount();
           for (int i=0;i<=counts;i++)
           {
               fragmentManager1.popBackStack();
           }
           FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
           fm.replace(R.id.fragmentContainer_ManagerDashboard,new CallBase_DashboardActivity());
           fm.addToBackStack(null);
           fm.commit();
       }
    }

    private void onBtnHomeClick()
    {
        //this code is to empty the fragment backstack
        FragmentManager fragmentManager1=getSupportFragmentManager();
        int counts=fragmentManager1.getBackStackEntryCount();
        for (int i=0;i<=counts;i++)
        {
            fragmentManager1.popBackStack();
        }
        FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.fragmentContainer_ManagerDashboard, new homeFrag_ManagerDashboard());
        fm.addToBackStack(null);
        fm.commit();

    }

    private void onBtnScheduleClick()
    {
        if(tvSchedule.getText().equals(this.getResources().getString(R.string.lost_stolen)))
        {
            Global.isLostStolenSet=true;
            FragmentManager fragmentManager1=getSupportFragmentManager();
            int counts=fragmentManager1.getBackStackEntryCount();
            for (int i=0;i<=counts;i++)
            {
                fragmentManager1.popBackStack();
            }
            FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.fragmentContainer_ManagerDashboard,new LostStolenFrag_DashboardActivity());
            fm.addToBackStack(null);
            fm.commit();
        }
        else if(tvSchedule.getText().equals("Schedule"))
        {
            //if staff schedule frag.
            if(preferences.getKeyUserRole().equalsIgnoreCase("Staff"))
            {
                FragmentManager fragmentManager1=getSupportFragmentManager();
                int counts=fragmentManager1.getBackStackEntryCount();
                for (int i=0;i<=counts;i++)
                {
                    fragmentManager1.popBackStack();
                }
                FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragmentContainer_ManagerDashboard,new StaffScheduleFrag());
                fm.addToBackStack(null);
                fm.commit();
            }
            else if(preferences.getKeyUserRole().equalsIgnoreCase("Manager"))
            {
                FragmentManager fragmentManager1=getSupportFragmentManager();
                int counts=fragmentManager1.getBackStackEntryCount();
                for (int i=0;i<=counts;i++)
                {
                    fragmentManager1.popBackStack();
                }
                FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragmentContainer_ManagerDashboard,new StaffListForScheduleFrag());
                fm.addToBackStack(null);
                fm.commit();
            }
        }

    }

    private void onBtnComplaintClick()
    {
        Global.isLostStolenSet=false;
        FragmentManager fragmentManager1=getSupportFragmentManager();
        int counts=fragmentManager1.getBackStackEntryCount();
        for (int i=0;i<=counts;i++)
        {
            fragmentManager1.popBackStack();
        }

        FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.fragmentContainer_ManagerDashboard,new ComplaintFrag_DriverDashboardActivity());
        fm.addToBackStack(null);
        fm.commit();

    }

    private void setupMainMenuForRole()
    {
        if(preferences.getKeyUserRole().equalsIgnoreCase("Customer"))
        {
            ivSchedule.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_theft));
            tvSchedule.setText(this.getResources().getString(R.string.lost_stolen));
            ivDriver.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_cab));
            tvDriver.setText(this.getResources().getString(R.string.book_cab));
        }
        //for driver
        else if (preferences.getKeyUserRole().equalsIgnoreCase("Driver"))
        {
            ivSchedule.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_theft));
            tvSchedule.setText(this.getResources().getString(R.string.lost_stolen));
            ivDriver.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_call_white));
            tvDriver.setText(this.getResources().getString(R.string.call_base));
        }
        //for staff
        else if (preferences.getKeyUserRole().equalsIgnoreCase("Staff"))
        {
            ivDriver.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_cab));
            tvDriver.setText(this.getResources().getString(R.string.book_cab));
        }
    }

    private void inflateViews()
    {
        ivComplaintBtn=findViewById(R.id.ivComplaint_managerDashboard);
        ivHomeBtn=findViewById(R.id.ivHomeInside_ManagerDashboard);
        ivLogout=findViewById(R.id.ivLogout_managerDashboard);
        ivDriver=findViewById(R.id.ivDriver_ManagerDashboard);
        ivSchedule=findViewById(R.id.ivSchedule_ManagerDashBoard);

        tvComplaintBtn=findViewById(R.id.tvComplaint_ManagerDashboard);
        tvSchedule=findViewById(R.id.tvSchedule_ManagerLayout);
        tvDriver=findViewById(R.id.tvCaptains_ManagerDashboard);
        tvLogout=findViewById(R.id.tvLogout_ManagerDashboard);

        //home btn animation for outer ring
        ivHomeOutside=findViewById(R.id.ivHomeOutside_ManagerDashboard);
        Animation anim= AnimationUtils.loadAnimation(this,R.anim.rotate_animation);
        ivHomeOutside.setAnimation(anim);

    }

    @Override
    public void apiCallResponse(String api, String response) throws JSONException
    {
        if(api.equalsIgnoreCase("RegisterComplaints"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                //remove all the fragments from stack
                FragmentManager fragmentManager1=getSupportFragmentManager();
                int counts=fragmentManager1.getBackStackEntryCount();
                for (int i=0;i<=counts;i++)
                {
                    fragmentManager1.popBackStack();
                }

                //if lost stolen is set
                if(Global.isLostStolenSet)
                {
                    FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.fragmentContainer_ManagerDashboard,new LostStolenFrag_DashboardActivity());
                    fm.addToBackStack(null);
                    fm.commit();
                }
                //else complaint
                else
                {
                    FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.fragmentContainer_ManagerDashboard,new ComplaintFrag_DriverDashboardActivity());
                    fm.addToBackStack(null);
                    fm.commit();
                }

                Global.utils.dismissProgressBar();
                Global.utils.showSuccessSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.complaint_sent));
            }
            else
            {

                if(Global.isLostStolenSet)
                {
                    Global.utils.dismissProgressBar();
                }
                else
                {
                    Global.utils.dismissProgressBar();
                }
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if (api.equalsIgnoreCase("ResolveComplaint"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                Global.utils.dismissProgressBar();
                Global.utils.showSuccessSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.complaint_resolved));

                FragmentManager fragmentManager1=getSupportFragmentManager();
                int counts=fragmentManager1.getBackStackEntryCount();
                for (int i=0;i<=counts;i++)
                {
                    fragmentManager1.popBackStack();
                }

                FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragmentContainer_ManagerDashboard,new ComplaintFrag_DriverDashboardActivity());
                fm.addToBackStack(null);
                fm.commit();
            }
            else
            {
                Global.utils.dismissProgressBar();
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if(api.equalsIgnoreCase("RegisterEarnings"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                EarningFrag_MyPayables.refreshEarningDriverList();
                RentFrag_MyPayables.refreshEarningDriverList();
                Global.utils.showSuccessSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.earning_entered_successfully));

            }
            else
            {
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if(api.equalsIgnoreCase("ledgerdetails"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                if(preferences.getKeyUserRole().equalsIgnoreCase("Driver"))
                {
                    Global.utils.dismissProgressBar();
                    FragmentManager fm    = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragmentContainer_ManagerDashboard, new CaptainPayableDetails_MyPayables());
                    ft.addToBackStack(null);
                    ft.commit();
                }
                else if(preferences.getKeyUserRole().equalsIgnoreCase("Manager")) //manager call goes here
                {
                    if(Global.isRentDetailsSet)
                    {
                        Global.utils.dismissProgressBar();
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.fragmentContainer_ManagerDashboard, new CaptainRentPaymentDetailsFrag_MyPayables());
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                    else
                    {
                        Global.utils.dismissProgressBar();
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.fragmentContainer_ManagerDashboard, new CaptainEarningDetailsFrag_MyPayables());
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            }
            else
            {
                if(Global.isRentDetailsSet)
                {
                    Global.utils.dismissProgressBar();
                    Global.utils.showErrorSnakeBar(DashboardActivity.this,response);

                }
                else
                {
                    Global.utils.dismissProgressBar();
                    Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
                }
            }
        }
        else if(api.equalsIgnoreCase("RegisterRent"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                RentFrag_MyPayables.refreshEarningDriverList();
                Global.utils.showSuccessSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.rent_entered_successfully));

            }
            else
            {
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if(api.equalsIgnoreCase("AddNewExpense"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                Global.utils.dismissProgressBar();
                ExpensesFrag_MyPayables.updateDataSetAdapter();
                ExpensesFrag_MyPayables.btnAddNewExpense.setVisibility(View.VISIBLE);
                ExpensesFrag_MyPayables.AddExpenseLayout.setVisibility(View.GONE);
                ExpensesFrag_MyPayables.backView.setVisibility(View.GONE);
            }
            else
            {
                Global.utils.dismissProgressBar();
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if(api.equalsIgnoreCase("ExpenseDetails"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                Global.utils.dismissProgressBar();
                if(Global.expenseDetails.getExpenseDetailsResult().getExpensesDetailList().size()<1)
                {
                    Global.utils.showErrorSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.no_details_found));
                }
                else
                {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragmentContainer_ManagerDashboard, new ExpenseDetailsFrag_MyPayables());
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
            else
            {
                Global.utils.dismissProgressBar();
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        //sos alert
        else if(api.equalsIgnoreCase("SOSAlert"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                Global.utils.showSuccessSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.sos_alert_sent));
            }
            else
            {
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        //edit schedule
        else if (api.equalsIgnoreCase("EditSchedule"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                //remove all the fragments from stack
                FragmentManager fragmentManager1=getSupportFragmentManager();
                int counts=fragmentManager1.getBackStackEntryCount();
                for (int i=0;i<=counts;i++)
                {
                    fragmentManager1.popBackStack();
                }
                //open Scheduling Fragment
                FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragmentContainer_ManagerDashboard, new StaffScheduleFrag());
                fm.addToBackStack(null);
                fm.commit();

                Global.utils.dismissProgressBar();
                Global.utils.showSuccessSnakeBar(DashboardActivity.this,this.getResources().getString(R.string.schedule_edited));

            }
            else
            {
                Global.utils.dismissProgressBar();
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if (api.equalsIgnoreCase("GetLatLng"))
        {
            if(response.equalsIgnoreCase("0000"))
            {
                FragmentManager fragmentManager1=getSupportFragmentManager();
                int counts=fragmentManager1.getBackStackEntryCount();
                for (int i=0;i<=counts;i++)
                {
                    fragmentManager1.popBackStack();
                }
                FragmentTransaction fm=getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragmentContainer_ManagerDashboard,new CaptainFrag_DashboardActivity());
                fm.addToBackStack(null);
                fm.commit();

                ivDriver.setEnabled(true);
                Global.utils.dismissProgressBar();
            }
            else
            {
                Global.utils.dismissProgressBar();
                ivDriver.setEnabled(true);
                Global.utils.showErrorSnakeBar(DashboardActivity.this,response);
            }
        }
        else if(api.equalsIgnoreCase("LogOut"))
        {
            if (response.equalsIgnoreCase("0000"))
            {
                Global.utils.dismissProgressBar();
                startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                finish();
                status("Offline");
                FirebaseAuth.getInstance().signOut();
                preferences.clearSharedPreferences();
                Global.utils.dismissProgressBar();
            } else
                {
                    Global.utils.showErrorSnakeBar(DashboardActivity.this, response);
                }
        }
    }

    private void updateMyLocation()
    {
        {
            LocationTracker locationTracker = new LocationTracker(DashboardActivity.this);

            if (locationTracker.canGetLocation()) // GPS enabled
            {
                if (locationTracker.isPermissionAllowed())
                {
                    // get location
                    Location location = locationTracker.getLocation();
                    String latlng = location.getLatitude() + "," + location.getLongitude();

                    //lets call the API
                    ServerManager serverManager = new ServerManager(DashboardActivity.this);
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put("ApplicationUserId", preferences.getKeyUserId());
                    postParams.put("latlng", latlng);
                    serverManager.jsonParse("AddLatLng", postParams);
                }
                else
                {
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                }
            }
            else
            {
                new AlertDialog.Builder(this).setMessage("Enable GPS").setPositiveButton("GPS Setting", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("Close", null).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        status("offline");
    }

    @Override
    protected void onDestroy() {
        referenceForMsgCounter.removeEventListener(msgCounterListener);
        super.onDestroy();
        //lets not goes offline while the parent activity stops

    }

    @Override
    protected void onResume() {
        super.onResume();

        //changing the status of the user to online
        status("online");
    }

    //set online status in firebase
    private void status(String status)
    {
        if(preferences.getKeyEmail()!=null)
        {
            reference= FirebaseDatabase.getInstance().getReference("Users").child(preferences.getKeyMyFirebaseId());
            //lets get date time
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
            sdf.setTimeZone(TimeZone.getDefault());
            String currentDateandTime = sdf.format(new Date());

            HashMap<String,Object>hashMap=new HashMap<>();
            hashMap.put("status",status);
            hashMap.put("dateTime",currentDateandTime);

            reference.updateChildren(hashMap);
        }
    }

    private void logoutUser()
    {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Logout?")
                .setContentText("You won't  be able to get notifications")
                .setCancelText("Cancel")
                .setConfirmText("Logout")
                .showCancelButton(true)
                .setCustomImage(getResources().getDrawable(R.drawable.gm_logo))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        Global.utils.startProgressBar(DashboardActivity.this,"Logging out...");
                        ServerManager serverManager=new ServerManager(DashboardActivity.this);
                        Map<String ,String> postParams =new HashMap<>();
                        postParams.put("UniqueId",preferences.getKeyEmail());
                        serverManager.jsonParse("LogOut",postParams);

                        sweetAlertDialog.cancel();
                    }
                })
                .show();

    }

}
