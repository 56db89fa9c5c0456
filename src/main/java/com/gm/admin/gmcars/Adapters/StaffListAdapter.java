/*
 * Lists the staff profiles from the shared login result in Global.loginResponse, showing each name
 * with an avatar drawable built from its first character.
 */
package com.gm.admin.gmcars.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.StaffProfileList;
import com.gm.admin.gmcars.R;

public class StaffListAdapter extends BaseAdapter {


    Activity context;

    public StaffListAdapter(Activity ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return Global.loginResponse.getLoginResult().getStaffProfileList().size();
    }

    @Override
    public StaffProfileList getItem(int i) {
        return Global.loginResponse.getLoginResult().getStaffProfileList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        view = context.getLayoutInflater().inflate(R.layout.user_for_chat_listview_item_layput,null);

        StaffProfileList item =  getItem(position);

        ImageView ivUserPic = view.findViewById(R.id.ivUser_UserForchatItemLayout);
        TextView tvName = view.findViewById(R.id.tvUserName_UserForchatItemLayout);
        TextView tvRole = view.findViewById(R.id.tvUserRole_UserForchatItemLayout);
        TextView tvUnreadMessageCount = view.findViewById(R.id.tvUnreadMessageCount_UserForChatItemLayout);


        // The row layout also carries role and unread-count fields, which this list does not fill,
        // so both are hidden.
        tvUnreadMessageCount.setVisibility(View.GONE);
        tvRole.setVisibility(View.GONE);



        // The avatar text is the first character of the name, so "Sam" gives "S"; an empty name
        // makes charAt(0) throw, and a null name throws a NullPointerException.
        ivUserPic.setBackground(Global.utils.makeTextDrawable(""+item.getName().charAt(0)));
        tvName.setText(item.getName());

        return view;
    }

}
