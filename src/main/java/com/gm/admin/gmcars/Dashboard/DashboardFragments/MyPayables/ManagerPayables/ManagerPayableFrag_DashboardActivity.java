package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints.ComplaintFrag_DriverDashboardActivity;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Earning.EarningFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense.ExpensesFrag_MyPayables;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent.RentFrag_MyPayables;
import com.gm.admin.gmcars.R;

/**
 * Manager payables: hosts the Earnings, Rent and Expenses tabs.
 */
public class ManagerPayableFrag_DashboardActivity extends Fragment {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    public ManagerPayableFrag_DashboardActivity() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_payable_frag__dashboard, container, false);
        mViewPager = view.findViewById(R.id.vpManagerPayables);
        mTabLayout = view.findViewById(R.id.tablayout_ManagerPayablesFrag);

        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    /**
     * All three tabs are kept alive (offscreen limit 2), so their views are created as soon as this
     * screen opens. DashboardActivity relies on that: after RegisterEarnings/RegisterRent it
     * refreshes the Earnings and Rent lists, and after AddNewExpense it uses the static views of
     * ExpensesFrag_MyPayables.
     */
    private void setupViewPager(ViewPager viewPager) {
        ComplaintFrag_DriverDashboardActivity.viewPagerAdopter adopter = new ComplaintFrag_DriverDashboardActivity.viewPagerAdopter(getChildFragmentManager());
        adopter.addFragment(new EarningFrag_MyPayables(), "Earnings");
        adopter.addFragment(new RentFrag_MyPayables(), "Rent");
        adopter.addFragment(new ExpensesFrag_MyPayables(), "Expenses");
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adopter);
    }
}
