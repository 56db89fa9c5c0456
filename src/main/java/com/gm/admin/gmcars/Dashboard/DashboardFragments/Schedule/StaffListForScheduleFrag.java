/*
 * Shows the staff list and opens the schedule screen for the tapped member. A tap stores the
 * chosen profile in Global.selectedStaff before the transaction is committed, so StaffScheduleFrag
 * can read it while building its view; the list fragment is put on the back stack, so Back returns
 * here.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.admin.gmcars.Adapters.StaffListAdapter;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

public class StaffListForScheduleFrag extends Fragment {

    ListView lvStaff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_list_for_schedule, container, false);
        lvStaff = view.findViewById(R.id.lvStaff_StaffListForScheduleFrag);

        StaffListAdapter adapter = new StaffListAdapter(getActivity());
        lvStaff.setAdapter(adapter);
        lvStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into the login result's staff
                // profile list, so the adapter's rows must come in that list's order.
                Global.selectedStaff = Global.loginResponse.getLoginResult().getStaffProfileList().get(position);
                android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragmentContainer_ManagerDashboard, new StaffScheduleFrag());
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        return view;
    }
}
