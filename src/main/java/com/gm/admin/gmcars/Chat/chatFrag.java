/*
 * Shows and sends the messages between the signed-in user and one contact, using the Firebase
 * Realtime Database. onCreateView builds the two ids, resets the signed-in user's unread counter
 * for the contact and starts a live listener on the whole "Chats" node. Each change refills the
 * shared messages list with the messages that pass between the two ids and marks incoming ones as
 * seen. sendMessage pushes a new message under the same reference that readMessages stored and
 * raises the contact's counter. onDestroyView removes the listener that readMessages added, so
 * readMessages must have run first.
 */
package com.gm.admin.gmcars.Chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.admin.gmcars.Adapters.MessageAdapter;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.ChatModel.MessageModel;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The conversation with Global.selectedChatUser, so that field must be set before this
 * fragment's view is created. Messages are kept under "Chats"; the unread counters under
 * Users/{id}/UnreadMessages/{otherId}.
 */
public class chatFrag extends Fragment {

    TextView tvUserName;
    RecyclerView rvMessages;
    EditText etMessage;
    Button btnSend;
    Preferences preferences;
    String myId, otherId;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced, and notifyDataSetChanged then shows the new contents.
     */
    List<MessageModel> messages = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * Set in readMessages and used later by sendMessage and onDestroyView, so both depend on
     * readMessages having already run.
     */
    DatabaseReference chatsReference;
    ValueEventListener chatsListener;

    public chatFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        preferences = new Preferences(getActivity());

        myId = preferences.getKeyMyFirebaseId();
        // The contact's id is its e-mail with every "." removed, because Firebase database keys
        // cannot contain "."; the same id is used in message sender and receiver fields and in the
        // UnreadMessages paths.
        otherId = Global.selectedChatUser.getEmail().replace(".", "");

        tvUserName = view.findViewById(R.id.tvUserName_ChatFrag);
        rvMessages = view.findViewById(R.id.rvMessages_ChatFrag);
        etMessage = view.findViewById(R.id.etMessage_ChatFrag);
        btnSend = view.findViewById(R.id.btnSend_ChatFrag);

        tvUserName.setText(Global.selectedChatUser.getName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short conversation at the bottom of the list, next to the
        // input box.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(getActivity(), messages, myId);
        rvMessages.setAdapter(adapter);

        //opening the conversation clears my unread count for this contact
        HashMap<String, Object> hashMap = new HashMap<>();
        // The count is stored as a string, which sendMessage later reads back with
        // Integer.parseInt.
        hashMap.put("unreadMessages", "0");
        hashMap.put("dateTime", getDateTime("dd-MMM-yyyy hh:mm:ss aa"));
        // setValue replaces the whole node, so any older fields under this contact's entry are
        // dropped and only these two remain.
        FirebaseDatabase.getInstance().getReference("Users").child(myId).child("UnreadMessages").child(otherId).setValue(hashMap);

        readMessages();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        return view;
    }

    private void readMessages() {
        chatsReference = FirebaseDatabase.getInstance().getReference("Chats");
        // The listener receives the whole "Chats" node on every change to any message, so each
        // call rebuilds the list from scratch.
        chatsListener = chatsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                messages.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    MessageModel message = snapshot.getValue(MessageModel.class);
                    // A message belongs here only when the two ids match in one direction or the
                    // other; messages between other users are skipped.
                    boolean fromMe = myId.equals(message.getSender()) && otherId.equals(message.getReceiver());
                    boolean toMe = otherId.equals(message.getSender()) && myId.equals(message.getReceiver());
                    if (fromMe || toMe) {
                        messages.add(message);
                        // Only incoming messages are marked. The write fires this listener again,
                        // but by then the status is already "seen", so it is not written a second
                        // time.
                        if (toMe && !"seen".equals(message.getMessageStatus())) {
                            chatsReference.child(snapshot.getKey()).child("messageStatus").setValue("seen");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Scrolls to the newest message; an empty conversation has no position to scroll
                // to.
                if (messages.size() > 0) {
                    rvMessages.scrollToPosition(messages.size() - 1);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void sendMessage() {
        String text = etMessage.getText().toString().trim();
        // Input that is empty after trimming sends nothing and leaves the counter unchanged.
        if (text.isEmpty()) {
            return;
        }

        // A new message starts as "sent"; readMessages on the receiver's side changes it to
        // "seen". The date and the time are stored as two separate strings.
        MessageModel message = new MessageModel(myId, otherId, text,
                getDateTime("dd-MMM-yyyy"), getDateTime("hh:mm aa"), "sent");
        // push() creates a key that sorts by creation time, so getChildren in readMessages returns
        // the messages in the order they were sent.
        chatsReference.push().setValue(message);
        etMessage.setText("");

        //one more unread message for the receiver
        final DatabaseReference counterReference = FirebaseDatabase.getInstance().getReference("Users")
                .child(otherId).child("UnreadMessages").child(myId);
        // Reads the contact's counter once, then writes it back one higher: a stored "3" becomes
        // "4", and a missing node counts as 0, so it becomes "1".
        counterReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int previous = 0;
                Object count = dataSnapshot.child("unreadMessages").getValue();
                if (count != null) {
                    previous = Integer.parseInt(count.toString());
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("unreadMessages", String.valueOf(previous + 1));
                hashMap.put("dateTime", getDateTime("dd-MMM-yyyy hh:mm:ss aa"));
                counterReference.setValue(hashMap);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private String getDateTime(String format) {
        // Formats the current time in the device's default locale and time zone.
        return new SimpleDateFormat(format).format(new Date());
    }

    @Override
    public void onDestroyView() {
        // Without this, the listener would keep running after the view is gone and would call the
        // adapter and RecyclerView of a destroyed view.
        chatsReference.removeEventListener(chatsListener);
        super.onDestroyView();
    }
}
