/*
 * Shows the details for the week a manager picked from the expenses list. It reads that week from
 * Global.WeekSelectedForDetails, which ExpensesFrag_MyPayables sets before requesting the week's
 * details. It then fills its list through WeeklyExpenseDetailsAdapter.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Adapters.WeeklyExpenseDetailsAdapter;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

public class ExpenseDetailsFrag_MyPayables extends Fragment {
    ListView lvWeeklyExpenseDetails;
    TextView tvFragTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense_details_frag__my_payables, container, false);

        lvWeeklyExpenseDetails = view.findViewById(R.id.lvWeeklyExpenseDetails);

        //Set Title of this Fragment
        tvFragTitle = view.findViewById(R.id.tvExpensesDetailsFragTitle);
        // The title joins the week_number string resource, the selected week value and the literal
        // " Expense Details", in that order.
        tvFragTitle.setText(getActivity().getResources().getString(R.string.week_number)+ Global.WeekSelectedForDetails+ " Expense Details");


        // The adapter gets only the activity, so the rows it shows come from the adapter's own
        // data source and not from this fragment.
        WeeklyExpenseDetailsAdapter ca = new WeeklyExpenseDetailsAdapter(getActivity());
        lvWeeklyExpenseDetails.setAdapter(ca);



        return view;


    }
}
