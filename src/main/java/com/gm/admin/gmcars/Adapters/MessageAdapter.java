/*
 * Shows chat messages in a RecyclerView, placing each one on the right when its sender equals the
 * senderID given to the constructor and on the left otherwise. getItemViewType makes that choice
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills in the date, text
 * and time, and adds a read-status tick only on right-hand rows.
 */
package com.gm.admin.gmcars.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.admin.gmcars.Models.ChatModel.MessageModel;
import com.gm.admin.gmcars.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static  final int MSG_LEFT = 0;
    public static  final int MSG_RIGHT = 1;

    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show up once the adapter is
     * notified.
     */
    private List<MessageModel> mMessages;
    String senderID;

    public MessageAdapter(Context mContext, List<MessageModel> mMessages, String senderID) {

        this.mMessages = mMessages;
        this.mContext = mContext;
        this.senderID = senderID;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {

        ViewHolder holder;
        if(viewType == MSG_RIGHT)
        {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_right,null,false);
            holder = new ViewHolder(v1);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_left,null,false);
            holder = new ViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MessageModel messages= mMessages.get(position);

        holder.tv_messageDate.setText(messages.getDate());
        holder.tvMessage.setText(messages.getMessage());
        holder.tv_messageTime.setText(messages.getTime());

        if(getItemViewType(position) == MSG_RIGHT){

            // A status of "seen" in any letter case gives the double tick; any other status gives
            // the single tick.
            if(messages.getMessageStatus().equalsIgnoreCase("seen")){

                holder.ivMsgStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_double_tick));
            }else{

                holder.ivMsgStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_single_tick));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Exact, case-sensitive match: with senderID "A12", a message from "A12" goes right while
        // one from "a12" goes left.
        if(mMessages.get(position).getSender().equals(senderID))
        {
            return MSG_RIGHT;
        }
        else {
            return MSG_LEFT;
        }
    }


    /**
     * Looks up the date, text, time and status views once per inflated row, so binding does not
     * search the layout again.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_messageDate;
        public TextView tv_messageTime,tvMessage;
        ImageView ivMsgStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_messageDate = itemView.findViewById(R.id.tv_messageDate);
            tvMessage = itemView.findViewById(R.id.show_message);
            tv_messageTime = itemView.findViewById(R.id.tv_messageTime);
            ivMsgStatus = itemView.findViewById(R.id.ivMessageStatus);
        }
    }

}
