/*
 * Lists active complaints and opens the details screen for a tapped one. On each view creation the
 * shared static ActiveComplaintList is cleared and refilled from the login response, using one of
 * three filters. The inner adapter reads only that list. Its getCount also switches between the
 * list and an empty-state text and image. A tap stores the complaint in Global.selectedComplaint
 * before ComplaintDetailsFrag replaces this screen.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActiveComplaintsFrag extends Fragment {
    ListView lvActiveComplaints;
    Preferences preferences;
    /**
     * Static, so it outlives any one fragment instance; the adapter reads rows only from here.
     */
    private static List<Complaint> ActiveComplaintList = new ArrayList<>();
    ActiveComplaintsCustomAdopter ca;
    TextView tvNoActiveComplaint;
    ImageView ivNoActiveComplaint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_complaints, container, false);
        preferences = new Preferences(getActivity());

        lvActiveComplaints = view.findViewById(R.id.lvActiveComplaints);
        tvNoActiveComplaint = view.findViewById(R.id.tvNoActiveComplaint);
        ivNoActiveComplaint = view.findViewById(R.id.ivNoActiveComplaint);

        // Cleared first so that complaints from an earlier filter or an earlier view never remain.
        ActiveComplaintList.clear();
        // Lost-and-stolen mode keeps active complaints whose subject is exactly "Lost and Stolen";
        // status is compared ignoring case, but subject is not.
        if (Global.isLostStolenSet) {
            for (int i = 0; i < Global.loginResponse.getLoginResult().getComplaints().size(); i++) {
                if (Global.loginResponse.getLoginResult().getComplaints().get(i).getStatus().equalsIgnoreCase("Active")
                        && Global.loginResponse.getLoginResult().getComplaints().get(i).getComplaintSubject().equals("Lost and Stolen")) {
                    ActiveComplaintList.add(Global.loginResponse.getLoginResult().getComplaints().get(i));
                }
            }
        }else if(!preferences.getKeyUserRole().equalsIgnoreCase("Manager")) {
            // Roles other than Manager get the complementary set: active complaints with any other
            // subject.
            for (int i = 0; i < Global.loginResponse.getLoginResult().getComplaints().size(); i++) {
                if (Global.loginResponse.getLoginResult().getComplaints().get(i).getStatus().equalsIgnoreCase("Active")
                        && !Global.loginResponse.getLoginResult().getComplaints().get(i).getComplaintSubject().equals("Lost and Stolen")) {
                    ActiveComplaintList.add(Global.loginResponse.getLoginResult().getComplaints().get(i));
                }
            }
        } else{
            // Managers see every active complaint, whatever its subject.
            for (int i = 0; i < Global.loginResponse.getLoginResult().getComplaints().size(); i++) {
                if (Global.loginResponse.getLoginResult().getComplaints().get(i).getStatus().equalsIgnoreCase("Active")) {
                    ActiveComplaintList.add(Global.loginResponse.getLoginResult().getComplaints().get(i));
                }
            }
        }

        ca = new ActiveComplaintsCustomAdopter();
        ca.notifyDataSetChanged();
        lvActiveComplaints.setAdapter(ca);

        return view;
    }

    private class ActiveComplaintsCustomAdopter extends BaseAdapter {
        @Override
        public int getCount() {
            // The list calls getCount whenever it lays out or refreshes, so the empty state is
            // toggled here: with no complaints the list is hidden and the text and image are
            // shown, otherwise the reverse.
            if (ActiveComplaintList.size() < 1) {
                lvActiveComplaints.setVisibility(View.GONE);
                tvNoActiveComplaint.setVisibility(View.VISIBLE);
                ivNoActiveComplaint.setVisibility(View.VISIBLE);
            } else {
                lvActiveComplaints.setVisibility(View.VISIBLE);
                tvNoActiveComplaint.setVisibility(View.GONE);
                ivNoActiveComplaint.setVisibility(View.GONE);
            }
            return ActiveComplaintList.size();
        }

        @Override
        public Complaint getItem(int position) {
            return ActiveComplaintList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row without reusing convertView.
            View view = getLayoutInflater().inflate(R.layout.complaint_listview_item_layout, null);
            // This listener belongs to the whole ListView and is set again on every getView call;
            // the position it receives indexes ActiveComplaintList, matching the rows.
            lvActiveComplaints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Global.selectedComplaint = ActiveComplaintList.get(position);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragmentContainer_ManagerDashboard, new ComplaintDetailsFrag());
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            Complaint tempComplaint = getItem(position);

            TextView tvComplaintStatus = view.findViewById(R.id.tvComplaintStatus_ComplaintListItem);
            // The status of every row in this list is shown in red.
            tvComplaintStatus.setTextColor(getActivity().getResources().getColor(R.color.red));
            TextView tvComplaintDate = view.findViewById(R.id.tvComplaintDate_ComplaintListItem);
            TextView tvComplaintText = view.findViewById(R.id.tvComplaintText_ComplaintListItem);
            TextView tvResolvedBy = view.findViewById(R.id.tvResolvedBy_ComplaintListItem);
            TextView tvResolveDate = view.findViewById(R.id.tvResolvedDate_ComplaintListItem);
            TextView tvDaysAgo = view.findViewById(R.id.tvDaysAgo_ComplaintsListItem);

            // The datetime is split at the space into date and time, and the date's pieces are
            // read as month, day and year; month "03" selects MonthNames[2], and the day is
            // printed first, then the month name, a comma, the year and the time.
            String[] dateTime = tempComplaint.getDatetime().split(" ");
            String date = dateTime[0];
            String time = dateTime[1];
            String[] dateSplited = date.split("/");
            tvComplaintDate.setText(dateSplited[1] + " " + Constants.MonthNames[(Integer.parseInt(dateSplited[0]) - 1)] + ", " + dateSplited[2] + "  " + time);
            tvComplaintStatus.setText(tempComplaint.getStatus().toString());
            tvComplaintText.setText(tempComplaint.getComplaintSubject().toString());

            try {
                // The same month-first pattern is parsed, giving local midnight of that day, so
                // the age counts only whole days passed.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

                Date dateFrom = formatter.parse(date);
                long today = Calendar.getInstance().getTime().getTime();
                long dateTaken = dateFrom.getTime();
                // TimeUnit conversion truncates, so 36 hours of milliseconds reads as "1 Days
                // Ago".
                long duration = today - dateTaken;
                tvDaysAgo.setText(TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS) + " Days Ago");
            } catch (Exception e) {
                tvDaysAgo.setText("");
            }

            // The resolution fields are hidden on every row of this list.
            tvResolveDate.setVisibility(View.GONE);
            tvResolvedBy.setVisibility(View.GONE);

            return view;
        }
    }
}
