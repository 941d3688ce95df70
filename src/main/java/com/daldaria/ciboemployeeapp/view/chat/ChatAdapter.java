/*
 * Shows stored Conversation rows as chat bubbles and reuses convertView when the ListView supplies
 * one. A direction of 0 counts as sent and is aligned to the end in the sent colour; any other
 * value is aligned to the start in the received colour.
 */
package com.daldaria.ciboemployeeapp.view.chat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.domain.dbhelper.Conversation;

import java.util.List;

/**
 * Chat bubbles: sent messages (direction 0) on the right, received ones (direction 1) on the left,
 * each in its own colour.
 */
public class ChatAdapter extends BaseAdapter {

    private final Activity context;
    /**
     * Read live on every call; after the list changes, the ListView shows the change only once
     * notifyDataSetChanged is called.
     */
    private final List<Conversation> messages;

    public ChatAdapter(Activity context, List<Conversation> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Conversation getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous message's gravity and colour, so both are set on every
        // call for both directions.
        View view = convertView != null ? convertView
                : context.getLayoutInflater().inflate(R.layout.adapter_chat_message, parent, false);
        TextView text = (TextView) view.findViewById(R.id.chat_message_text);
        // Only direction 0 counts as sent; 1, or any other value, is drawn as received.
        boolean sent = getItem(position).getDirection() == 0;
        text.setText(getItem(position).getMessage());
        text.setBackgroundResource(sent ? R.color.chat_sent : R.color.chat_received);
        ((LinearLayout) view).setGravity(sent ? Gravity.END : Gravity.START);
        return view;
    }
}
