/*
 * Shows the chat contact list and opens a conversation when a contact is tapped. The adapter is
 * rebuilt each time the view is created and kept in a public static field. A tap records the
 * chosen user in Global.selectedChatUser before chatFrag is swapped into the dashboard container.
 */
package com.gm.admin.gmcars.Chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.admin.gmcars.Adapters.UsersListForChatAdapter;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;

public class userListForChatFrag extends Fragment {
    ListView lvUsers;
    Preferences preferences;
    public static UsersListForChatAdapter adapter;
    String unreadMessages, unreadMessagesdateTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list_for_chat, container, false);
        preferences = new Preferences(getActivity());

        lvUsers = view.findViewById(R.id.lvUser_UserListForChatFrag);

        adapter = new UsersListForChatAdapter(getActivity());
        lvUsers.setAdapter(adapter);

        lvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Global.userList, the same list the adapter counts rows
                // from, so the stored user is the one on the tapped row.
                Global.selectedChatUser = Global.userList.get(position);

                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragmentContainer_ManagerDashboard, new chatFrag());
                // Adding to the back stack lets Back return from the conversation to this list.
                ft.addToBackStack(null);
                ft.commit();
            }
        });


        return view;
    }

}
