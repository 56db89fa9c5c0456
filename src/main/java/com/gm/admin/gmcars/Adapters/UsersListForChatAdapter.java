/*
 * Supplies the rows of a chat contact list from the shared static list Global.userList, which both
 * the row count and every row read. Each row gets a round text avatar, the user's name and role,
 * and an unread-message badge. The avatar text depends on the role. The badge is shown only for a
 * non-null count other than "0".
 */
package com.gm.admin.gmcars.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.ChatModel.chatUserModel;
import com.gm.admin.gmcars.Models.LoginResponseModel.DriverList;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;

public class UsersListForChatAdapter extends BaseAdapter {
    Activity context;
    Preferences preferences;

    public UsersListForChatAdapter(Activity context) {
        this.context = context;
        preferences=new Preferences(context);
    }

    @Override
    public int getCount() {
        return Global.userList.size();
    }

    @Override
    public DriverList getItem(int position) {
        return Global.loginResponse.getLoginResult().getDriverList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // with the badge visible; that is why the branches below only ever hide it.
        View view = context.getLayoutInflater().inflate(R.layout.user_for_chat_listview_item_layput, null);

        chatUserModel chatUser = Global.userList.get(position);

        final ImageView ivUser = view.findViewById(R.id.ivUser_UserForchatItemLayout);
        final TextView tvUserName = view.findViewById(R.id.tvUserName_UserForchatItemLayout);
        final TextView tvUserRole = view.findViewById(R.id.tvUserRole_UserForchatItemLayout);
        final TextView tvMsgCount = view.findViewById(R.id.tvUnreadMessageCount_UserForChatItemLayout);

        // A null count or the string "0" hides the badge; any other value, such as "3", is shown
        // as it is.
        if (chatUser.getUnreadMsgs() != null) {
            if (chatUser.getUnreadMsgs().equalsIgnoreCase("0")) {
                tvMsgCount.setVisibility(View.GONE);
            } else {
                tvMsgCount.setText(chatUser.getUnreadMsgs());
            }
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }

        // Captain avatars are drawn from the email with the domain suffix stripped; every other
        // role gets initials from the name.
        if(chatUser.getRole().equalsIgnoreCase("Captain")){
            String temp=chatUser.getEmail().replace("@company.example","");
            ivUser.setBackground(Global.utils.makeTextDrawable(temp));
        }
        else {
            // The trimmed name is split on runs of spaces and the first letter of each piece is
            // kept, so " ann  lee " gives "al", upper-cased to "AL".
            String[] splitedName=chatUser.getName().trim().split(" +");
            String tempName="";
            for(int i=0;i<splitedName.length;i++){
                tempName=tempName+splitedName[i].charAt(0);
            }
            ivUser.setBackground(Global.utils.makeTextDrawable(tempName.toUpperCase()));
        }

        tvUserName.setText(chatUser.getName());
        tvUserRole.setText(chatUser.getRole());


        return view;
    }
}
