/*
 * Fills a list of expense records from Global.expenseDetails, which getCount and getItem
 * dereference, so it has to be set before the list is shown. Each row shows the head, date, amount
 * with a pound sign, manager name and payment type. A receipt button is grayed out when the record
 * has no picture link. Tapping the button either reports that no attachment exists or hands the
 * link to ImagePopupActivity.
 */
package com.gm.admin.gmcars.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.ExpenseDetailsResponseModel.ExpensesDetailList;
import com.gm.admin.gmcars.Popups.ImagePopupActivity;
import com.gm.admin.gmcars.R;

public class WeeklyExpenseDetailsAdapter extends BaseAdapter {
    Activity activity;

    public WeeklyExpenseDetailsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Global.expenseDetails.getExpenseDetailsResult().getExpensesDetailList().size();
    }

    @Override
    public ExpensesDetailList getItem(int position) {
        return Global.expenseDetails.getExpenseDetailsResult().getExpensesDetailList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so the gray background set below never carries over
        // into a row that has a receipt.
        View view = activity.getLayoutInflater().inflate(R.layout.weekly_expenses_listview_item_layout, null);
        // Declared final so the click listener below captures the same record this row displays.
        final ExpensesDetailList item=getItem(position);

        TextView tvExpenseHead=view.findViewById(R.id.tvExpenseHead_WeeklyExpenseDetailsListItem);
        TextView tvExpenseDate=view.findViewById(R.id.tvExpenseDate_WeeklyExpenseDetailsListItem);
        TextView tvExpenseAmount=view.findViewById(R.id.tvExpenseAmount_WeeklyExpenseDetailsListItem);
        TextView tvExpenseBy=view.findViewById(R.id.tvExpenseBy_WeeklyExpenseDetailsListItem);
        TextView tvPaymentType=view.findViewById(R.id.tvExpensePaymentType_WeeklyExpenseDetailsListItem);
        TextView tvOpenReceipt=view.findViewById(R.id.tvOpenExpenseReceipt_WeeklyExpenseDetailsListItem);

        tvExpenseHead.setText(item.getRecordHead());
        tvExpenseDate.setText(item.getDate());
        // The currency sign comes from a string resource and is joined directly to the amount
        // text, so "12.50" shows as the symbol followed by 12.50.
        tvExpenseAmount.setText(activity.getResources().getString(R.string.pound_symbol)+item.getAmount());
        tvExpenseBy.setText(item.getManagerName());
        tvPaymentType.setText(item.getExpenseType());

        // Null and empty links are treated alike here and in the click handler, so a grayed button
        // and the no-attachment message always go together.
        if(item.getExpensePicture()==null || item.getExpensePicture().equalsIgnoreCase("")){
            tvOpenReceipt.setBackgroundColor(activity.getResources().getColor(R.color.gray));
        }

        tvOpenReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getExpensePicture()==null || item.getExpensePicture().equalsIgnoreCase("")){
                    Global.utils.showErrorSnakeBar(activity,activity.getResources().getString(R.string.no_attachment_found));
                }
                else{
                    // The link is passed through a static field rather than an Intent extra, and
                    // it is assigned before the activity is started.
                    Global.LinkForExpenseReceipt=item.getExpensePicture();
                    activity.startActivity(new Intent(activity, ImagePopupActivity.class));
                }
            }
        });

        return view;
    }
}
