/*
 * Lists the resolved complaints from those carried in the global login response. onCreateView
 * rebuilds a filtered list each time. With Global.isLostStolenSet it keeps only "Lost and Stolen"
 * complaints; otherwise non-managers get all other resolved complaints and managers get every
 * resolved one. A private BaseAdapter shows each entry with its complaint date, resolve date and
 * resolving manager, and swaps in an empty-state message when there are none. Tapping an entry
 * stores it in Global.selectedComplaint and opens ComplaintDetailsFrag.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Constants;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.Complaint;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;

import java.util.ArrayList;
import java.util.List;

public class ResolvedComplaintsFrag extends Fragment {
    ListView lvResolvedComplaints;
    TextView tvNoResolvedComplaint;
    ImageView ivNoResolvedComplaint;
    ResolvedComplaintsCustomAdopter ca;
    private List<Complaint> ResolvedComplaintList = new ArrayList<>();
    Preferences preferences;

    public ResolvedComplaintsFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resolved_complaints, container, false);
        //Initialize
        preferences = new Preferences(getActivity());
        lvResolvedComplaints = view.findViewById(R.id.lvResolvedComplaints);
        tvNoResolvedComplaint = view.findViewById(R.id.tvNoResolvedComplaint);
        ivNoResolvedComplaint = view.findViewById(R.id.ivNoResolvedComplaint);
        // The list is a field and outlives the view. Clearing it before refilling stops a
        // recreated view, for example when the pager rebuilds this page, from showing each
        // complaint twice.
        ResolvedComplaintList.clear();

        //Conditions
        if (Global.isLostStolenSet){
            for (int i=0; i<Global.loginResponse.getLoginResult().getComplaints().size(); i++){
                // Status matches "Resolved" ignoring case, while the subject must equal "Lost and
                // Stolen" exactly, case included.
                if (Global.loginResponse.getLoginResult().getComplaints().get(i).getStatus().equalsIgnoreCase("Resolved") && Global.loginResponse.getLoginResult().getComplaints().get(i).getComplaintSubject().equals("Lost and Stolen")){
                    ResolvedComplaintList.add(Global.loginResponse.getLoginResult().getComplaints().get(i));
                }
            }
        }else {
            if (!preferences.getKeyUserRole().equalsIgnoreCase("Manager")){
                for (int i=0; i<Global.loginResponse.getLoginResult().getComplaints().size(); i++){
                    if (Global.loginResponse.getLoginResult().getComplaints().get(i).getStatus().equalsIgnoreCase("Resolved") && !Global.loginResponse.getLoginResult().getComplaints().get(i).getComplaintSubject().equals("Lost and Stolen")){
                        ResolvedComplaintList.add(Global.loginResponse.getLoginResult().getComplaints().get(i));
                    }
                }
            }else {
                // Managers skip the subject filter, so they see every resolved complaint,
                // lost-and-stolen ones included.
                for (int i=0; i<Global.loginResponse.getLoginResult().getComplaints().size(); i++){
                    if (Global.loginResponse.getLoginResult().getComplaints().get(i).getStatus().equalsIgnoreCase("Resolved")){
                        ResolvedComplaintList.add(Global.loginResponse.getLoginResult().getComplaints().get(i));
                    }
                }

            }
        }

        ca = new ResolvedComplaintsCustomAdopter();
        lvResolvedComplaints.setAdapter(ca);
        ca.notifyDataSetChanged();

        return view;
    }

    private class ResolvedComplaintsCustomAdopter extends BaseAdapter {
        private int selectedIndex;

        @Override
        public int getCount() {
            // getCount also switches the empty state. With no items the list is hidden and the
            // placeholder text and image are shown; otherwise the reverse. It runs whenever the
            // list view asks for the count.
            if (ResolvedComplaintList.size() < 1) {
                lvResolvedComplaints.setVisibility(View.GONE);
                tvNoResolvedComplaint.setVisibility(View.VISIBLE);
                ivNoResolvedComplaint.setVisibility(View.VISIBLE);
            }else {
                lvResolvedComplaints.setVisibility(View.VISIBLE);
                tvNoResolvedComplaint.setVisibility(View.GONE);
                ivNoResolvedComplaint.setVisibility(View.GONE);
            }
            return ResolvedComplaintList.size();
        }

        @Override
        public Complaint getItem(int i) {
            return ResolvedComplaintList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A fresh row is inflated on every call; the recycled view passed in is not reused.
            View v = getLayoutInflater().inflate(R.layout.complaint_listview_item_layout, null);

            // The listener is set on the whole list, so each getView call replaces it. The
            // position it receives indexes ResolvedComplaintList directly, which lines up because
            // this fragment adds no header views.
            lvResolvedComplaints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The choice is handed over through Global.selectedComplaint, which
                    // ComplaintDetailsFrag reads when it builds its view. replace plus
                    // addToBackStack lets back return to this list inside the manager dashboard's
                    // container.
                    Global.selectedComplaint = ResolvedComplaintList.get(i);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragmentContainer_ManagerDashboard, new ComplaintDetailsFrag());
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            Complaint complaint = getItem(i);

            TextView tvService = v.findViewById(R.id.tvComplaintStatus_ComplaintListItem);
            TextView tvComplaintDate = v.findViewById(R.id.tvComplaintDate_ComplaintListItem);
            TextView tvComplaintText = v.findViewById(R.id.tvComplaintText_ComplaintListItem);
            TextView tvResolvedBy = v.findViewById(R.id.tvResolvedBy_ComplaintListItem);
            TextView tvResolveDate = v.findViewById(R.id.tvResolvedDate_ComplaintListItem);
            TextView daysAgo = v.findViewById(R.id.tvDaysAgo_ComplaintsListItem);

            // Resolved entries hide the days-ago label.
            daysAgo.setVisibility(View.GONE);

            String[] str = complaint.getDatetime().split(" ");
            String date = str[0];
            String time = str[1];
            String[] dateSplited = date.split("/");
            // The date is parsed as month/day/year, so "3/15/2020 10:30" shows as "15 " +
            // MonthNames[2] + ", 2020  10:30".
            tvComplaintDate.setText(dateSplited[1]+" "+ Constants.MonthNames[Integer.parseInt(dateSplited[0])-1]+", "+dateSplited[2]+"  "+time );

            tvService.setText(complaint.getStatus().toString());
            tvComplaintText.setText(complaint.getComplaintSubject().toString());
            // The resolve date and manager name are read without null checks, so every entry in
            // this list must carry both. The resolve date must also have a space between its date
            // and time.
            String[] str1 = complaint.getComplaintResolveDate().split(" ");
            String date1 = str1[0];
            String time1 = str1[1];
            String[] dateSplited1 = date1.split("/");
            tvResolveDate.setText(dateSplited1[1]+" "+Constants.MonthNames[Integer.parseInt(dateSplited1[0])-1]+", "+dateSplited1[2]+"  "+time1 );
            tvResolvedBy.setText("Resolved By: "+complaint.getManagerName().toString());
            return v;
        }
    }
}
