/*
 * Binds chat members to RecyclerView rows, reading each member's unread count from shared
 * preferences keyed by employee id and showing the count only when it is above zero. A tap removes
 * that member's count and then starts ChatRoom with the member's id and first name as extras. The
 * list is kept by reference, so after changing it the caller must use RecyclerView's notify
 * methods before new rows appear.
 */
package com.daldaria.ciboemployeeapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.domain.chat.ChatListDataSubResponse;
import com.daldaria.ciboemployeeapp.view.chat.ChatRoom;

import java.util.ArrayList;

/**
 * One row per chat member: name, position and the count of that member's unread messages, which
 * MyService keeps in the "ChatNotifyPref" preferences. A tap opens the member's ChatRoom.
 */
public class Chat extends RecyclerView.Adapter<Chat.ViewHolder> {

    /**
     * Indexed by adapter position, and its size is the row count; getItemCount and
     * onBindViewHolder both read it directly.
     */
    private final ArrayList<ChatListDataSubResponse> members;
    private final int layout;
    private final Context context;

    public Chat(ArrayList<ChatListDataSubResponse> members, int layout, Context context) {
        this.members = members;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChatListDataSubResponse member = members.get(position);
        holder.name.setText(member.getFirstName());
        holder.position.setText(member.getPositionName());
        final SharedPreferences pref = context.getSharedPreferences("ChatNotifyPref", Context.MODE_PRIVATE);
        // A member with no stored entry reads as 0, so its badge is hidden; with 3 stored under
        // "2", Marco's row shows "3".
        int unread = pref.getInt(member.getEmpId(), 0);
        holder.count.setText(String.valueOf(unread));
        // GONE rather than INVISIBLE, so a row without unread messages takes no space for the
        // badge.
        holder.count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is removed before the room opens, so the badge reads 0 the next time
                // this row is bound; commit writes synchronously, unlike apply.
                pref.edit().remove(member.getEmpId()).commit();
                Intent intent = new Intent(context, ChatRoom.class);
                // ChatTest uses the same two extra keys when it opens a room directly.
                intent.putExtra("receiverId", member.getEmpId());
                intent.putExtra("receiverName", member.getFirstName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, position, count;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.chat_member_name);
            position = (TextView) view.findViewById(R.id.chat_member_position);
            count = (TextView) view.findViewById(R.id.chat_member_count);
        }
    }
}
