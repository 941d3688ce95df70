/*
 * Binds each attendance day from the given list to a row inflated from the caller's layout, which
 * must contain the four attandance text views. The list is held by reference, so the adapter reads
 * its current contents and size, but RecyclerView rebinds rows only after one of its notify
 * methods is called.
 */
package com.daldaria.ciboemployeeapp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.domain.attandance.AttandanceDataSubResponse;

import java.util.ArrayList;

/**
 * One row per day of attendance: date, check-in, check-out and hours worked.
 */
public class Attandance extends RecyclerView.Adapter<Attandance.ViewHolder> {

    private final ArrayList<AttandanceDataSubResponse> attendance;
    private final int layout;
    private final Context context;

    public Attandance(ArrayList<AttandanceDataSubResponse> attendance, int layout, Context context) {
        this.attendance = attendance;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so that the layout's own layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttandanceDataSubResponse day = attendance.get(position);
        holder.date.setText(day.getDate());
        holder.checkIn.setText(day.getCheckin());
        holder.checkOut.setText(day.getCheckout());
        holder.hours.setText(day.getHours());
    }

    @Override
    public int getItemCount() {
        return attendance.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding a recycled row only sets
     * text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date, checkIn, checkOut, hours;

        ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.attandance_date);
            checkIn = (TextView) view.findViewById(R.id.attandance_check_in);
            checkOut = (TextView) view.findViewById(R.id.attandance_check_out);
            hours = (TextView) view.findViewById(R.id.attandance_hours);
        }
    }
}
