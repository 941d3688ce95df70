/*
 * Builds one list row per date and fills it with one inflated view per shift on that date. For a
 * date, getView filters scheduleSubResponse down to that date's shifts in list order, then walks
 * the employee ids in dateHashMap for the date and takes the i-th shift's position id and the i-th
 * from and to strings, so all four lists must line up by index. Names and picture paths come from
 * maps keyed by employee id, position names from a map keyed by position id. Each shift view opens
 * ScheduleListClick with its values as extras.
 */
package com.daldaria.ciboemployeeapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.domain.schedule.ScheduleSubResponse;
import com.daldaria.ciboemployeeapp.presenter.manager.ImageLoader;
import com.daldaria.ciboemployeeapp.presenter.utility.RoundedImageView;
import com.daldaria.ciboemployeeapp.view.activity.ScheduleListClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One column per date, listing that date's shifts: employee picture, name, position, from and to
 * times.
 * The lists of dateHashMap, dateFrom and dateTo are index-aligned with the date's shifts in
 * scheduleSubResponse. A tap on a shift opens ScheduleListClick.
 */
public class MySchedule extends BaseAdapter {

    private final Context context;
    private final List<String> dates;
    /**
     * Each map is keyed by the date string; every value list has one entry per shift on that date,
     * in the same order as that date's entries in scheduleSubResponse.
     */
    private final HashMap<String, ArrayList<String>> dateHashMap, dateFrom, dateTo;
    /**
     * empNameId and empPicPath are keyed by employee id, empPostionId by position id.
     */
    private final HashMap<String, String> empNameId, empPostionId, empPicPath;
    private final List<ScheduleSubResponse> scheduleSubResponse;

    public MySchedule(Context context, List<String> dates, HashMap<String, ArrayList<String>> dateHashMap,
                      HashMap<String, String> empNameId, HashMap<String, String> empPostionId,
                      HashMap<String, String> empPicPath, List<ScheduleSubResponse> scheduleSubResponse,
                      HashMap<String, ArrayList<String>> dateFrom, HashMap<String, ArrayList<String>> dateTo) {
        this.context = context;
        this.dates = dates;
        this.dateHashMap = dateHashMap;
        this.empNameId = empNameId;
        this.empPostionId = empPostionId;
        this.empPicPath = empPicPath;
        this.scheduleSubResponse = scheduleSubResponse;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row, its shift views and an image
        // load, even when scrolling back to a date already shown.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_myschedule, parent, false);
        final String date = dates.get(position);
        ((TextView) view.findViewById(R.id.schedule_item_date)).setText(date);
        LinearLayout shifts = (LinearLayout) view.findViewById(R.id.schedule_item_shifts);

        // Keeps only shifts whose date equals this row's date and keeps their list order, so
        // dayShifts.get(i) pairs with index i of the date's lists.
        List<ScheduleSubResponse> dayShifts = new ArrayList<>();
        for (ScheduleSubResponse shift : scheduleSubResponse) {
            if (date.equals(shift.getDate())) {
                dayShifts.add(shift);
            }
        }
        // The date must have an entry in dateHashMap, dateFrom and dateTo, and dayShifts must hold
        // at least as many shifts as the id list, or get fails.
        for (int i = 0; i < dateHashMap.get(date).size(); i++) {
            final String empId = dateHashMap.get(date).get(i);
            final String name = empNameId.get(empId);
            String shiftPosition = empPostionId.get(dayShifts.get(i).getPosition_id());
            // A position id with no name shows as an empty line instead of the text "null".
            final String positionName = shiftPosition == null ? "" : shiftPosition;
            // From and to are read at the same index as the employee id, so a shift's times stay
            // with its employee.
            final String from = dateFrom.get(date).get(i);
            final String to = dateTo.get(date).get(i);
            // The shifts container is given only for layout parameters; addView below attaches the
            // view.
            View shiftView = LayoutInflater.from(context).inflate(R.layout.adapter_myschedule_shift, shifts, false);
            // Each shift gets its own loader.
            new ImageLoader(context).displayImage(empPicPath.get(empId), R.drawable.user_icon,
                    (RoundedImageView) shiftView.findViewById(R.id.schedule_shift_image));
            ((TextView) shiftView.findViewById(R.id.schedule_shift_text)).setText(name + "\n" + positionName + "\n" + from + " - " + to);
            // The click captures the final values of this shift, so each view opens its own
            // details, not those of the last shift in the loop.
            shiftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ScheduleListClick.class);
                    // NEW_TASK lets startActivity work when the adapter's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userName", name);
                    intent.putExtra("userPos", positionName);
                    intent.putExtra("userStart", from);
                    intent.putExtra("userEnd", to);
                    intent.putExtra("userDate", date);
                    context.startActivity(intent);
                }
            });
            shifts.addView(shiftView);
        }
        // The column holds exactly as many shift views as the date's id list has entries.
        return view;
    }
}
