package com.gm.admin.gmcars.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Adapters.MessageAdapter;
import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Models.ChatModel.MessageModel;
import com.gm.admin.gmcars.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The unread badge and contact order follow Users/{me}/UnreadMessages; a message sent in
 * chatFrag reaches the other user, counts as unread there, and is ticked "seen" once read.
 * The Firebase stand-in is process-wide, so each test uses its own pair of users and compares counts.
 */
public class ChatAndPresenceTest extends AppTestBase {

    @Test
    public void unreadBadgeAndContactOrderFollowTheDatabase() {
        DashboardActivity manager = signIn("manager1", "1234");
        int others = badge(manager) - unread("manager1@companyexample", "staff1@companyexample");

        ListView contacts = openChatList(manager);
        assertNotEquals("Dan Evans", rowName(contacts, 0));

        // staff1's app writes the manager's counter for that conversation: 2 unread, at a time later
        // than any other (the list is ordered by dateTime, newest first)
        writeUnread("manager1@companyexample", "staff1@companyexample", "2", "31-Oct-9999 11:59:59 PM");
        idle();
        assertEquals("Dan Evans", rowName(contacts, 0));
        assertEquals(2, rowCount(contacts, "Dan Evans"));
        // a later month comes first even where its date text sorts lower
        String brian = "447700900001@companyexample";
        writeUnread("manager1@companyexample", brian, String.valueOf(unread("manager1@companyexample", brian)), "01-Dec-9999 09:00:00 AM");
        idle();
        assertEquals("Brian Carter", rowName(contacts, 0));
        assertEquals("Dan Evans", rowName(contacts, 1));

        click(manager, R.id.ivHomeInside_ManagerDashboard);
        assertEquals(others + 2, badge(manager));

        // while the home screen is shown, the badge follows each change
        writeUnread("manager1@companyexample", "staff1@companyexample", "5", "31-Oct-9999 11:59:59 PM");
        idle();
        assertEquals(others + 5, badge(manager));
    }

    @Test
    public void sentMessageReachesTheOtherUserAndIsTickedSeenOnceRead() {
        int before = unread("manager1@companyexample", "447700900002@companyexample");

        // the captain sends a message from her conversation with the manager
        DashboardActivity captain = signIn("447700900002", "2222");
        openConversation(captain, openChatList(captain), "Alice Morgan");
        RecyclerView messages = view(captain, R.id.rvMessages_ChatFrag);
        int shown = messages.getAdapter().getItemCount();
        type(captain, R.id.etMessage_ChatFrag, "   ");
        click(captain, R.id.btnSend_ChatFrag);
        assertEquals("a blank message is not sent", shown, messages.getAdapter().getItemCount());

        String text = "At the station in 5 minutes " + System.nanoTime();
        type(captain, R.id.etMessage_ChatFrag, text);
        click(captain, R.id.btnSend_ChatFrag);
        assertEquals(shown + 1, messages.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_single_tick, tick(messageRow(captain, text)));
        signOut(captain);

        // the manager sees one more unread message from her and reads it, which clears the count
        DashboardActivity manager = signIn("manager1", "1234");
        ListView contacts = openChatList(manager);
        assertEquals(before + 1, rowCount(contacts, "Chloe Davies"));
        openConversation(manager, contacts, "Chloe Davies");
        assertNotNull("message shown to the receiver", messageRow(manager, text));
        manager.onBackPressed();
        idle();
        contacts = view(manager, R.id.lvUser_UserListForChatFrag);
        assertEquals(0, rowCount(contacts, "Chloe Davies"));
        signOut(manager);

        // back on the captain's phone the message is ticked seen
        captain = signIn("447700900002", "2222");
        openConversation(captain, openChatList(captain), "Alice Morgan");
        assertEquals(R.drawable.ic_double_tick, tick(messageRow(captain, text)));
    }

    @Test
    public void eachMessageRowIsTickedByItsOwnSender() {
        List<MessageModel> messages = Arrays.asList(new MessageModel("me", "you", "Hello", "01-Jan-2026", "10:00 AM", "seen"),
                new MessageModel("you", "me", "Hi", "01-Jan-2026", "10:01 AM", "sent"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageAdapter adapter = new MessageAdapter(activity, messages, "me");
        MessageAdapter.ViewHolder mine = adapter.onCreateViewHolder(new RecyclerView(activity), MessageAdapter.MSG_RIGHT);
        // the list may ask the type of another row before it binds this one, as when it prefetches
        adapter.getItemViewType(1);
        adapter.onBindViewHolder(mine, 0);
        assertEquals(R.drawable.ic_double_tick, tick(mine.itemView));
    }

    /** Users/{me}/UnreadMessages/{other}/unreadMessages as a number (0 when absent), read as the app reads it. */
    private static int unread(String me, String other) {
        final int[] count = {-1};
        FirebaseDatabase.getInstance().getReference("Users").child(me).child("UnreadMessages").child(other)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Object value = dataSnapshot.child("unreadMessages").getValue();
                        count[0] = value == null ? 0 : Integer.parseInt(value.toString());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        idle();
        return count[0];
    }

    private static void writeUnread(String me, String other, String count, String dateTime) {
        Map<String, Object> counter = new HashMap<>();
        counter.put("unreadMessages", count);
        counter.put("dateTime", dateTime);
        FirebaseDatabase.getInstance().getReference("Users").child(me).child("UnreadMessages").child(other).setValue(counter);
    }

    /** The home screen's chat badge: its number, or 0 while hidden. */
    private static int badge(DashboardActivity dashboard) {
        TextView badge = view(dashboard, R.id.tvMessageCount_HomeFrag);
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    private static ListView openChatList(DashboardActivity dashboard) {
        click(dashboard, R.id.ivChat_ManagerDashboard);
        return view(dashboard, R.id.lvUser_UserListForChatFrag);
    }

    private static String rowName(ListView contacts, int position) {
        return ((TextView) contacts.getChildAt(position).findViewById(R.id.tvUserName_UserForchatItemLayout)).getText().toString();
    }

    private static int rowPosition(ListView contacts, String name) {
        for (int i = 0; i < contacts.getChildCount(); i++) {
            if (rowName(contacts, i).equals(name)) return i;
        }
        throw new AssertionError("no contact " + name);
    }

    /** A contact row's unread badge: its number, or 0 while hidden. */
    private static int rowCount(ListView contacts, String name) {
        TextView count = contacts.getChildAt(rowPosition(contacts, name)).findViewById(R.id.tvUnreadMessageCount_UserForChatItemLayout);
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
    }

    private static void openConversation(DashboardActivity dashboard, ListView contacts, String name) {
        int position = rowPosition(contacts, name);
        contacts.performItemClick(contacts.getChildAt(position), position, 0);
        idle();
        assertEquals(name, text(dashboard, R.id.tvUserName_ChatFrag));
    }

    private static View messageRow(DashboardActivity dashboard, String text) {
        RecyclerView messages = view(dashboard, R.id.rvMessages_ChatFrag);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if (((TextView) row.findViewById(R.id.show_message)).getText().toString().equals(text)) return row;
        }
        return null;
    }

    private static int tick(View messageRow) {
        return shadowOf(((ImageView) messageRow.findViewById(R.id.ivMessageStatus)).getDrawable()).getCreatedFromResId();
    }
}
