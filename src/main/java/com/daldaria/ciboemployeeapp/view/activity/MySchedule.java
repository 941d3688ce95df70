/*
 * Shows an employee schedule for one calendar month in a horizontal list, with one column per
 * scheduled date. Each time the screen resumes with a network connection, it first fetches the
 * employee list to build lookup maps of first names, position names and picture paths. Only after
 * that request answers does it fetch the schedule for the range in startMonth and endMonth.
 * Schedule entries are grouped by date into parallel lists and handed, with the lookup maps, to
 * the schedule adapter. Picking a date in the dialog moves the range to that date's month and
 * fetches again.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.chat.ChatListDataSubResponse;
import com.daldaria.ciboemployeeapp.domain.chat.ChatListResponse;
import com.daldaria.ciboemployeeapp.domain.schedule.ScheduleResponse;
import com.daldaria.ciboemployeeapp.domain.schedule.ScheduleSubResponse;
import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.presenter.utility.HorizontalListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchedule extends Activity {

    private HorizontalListView horizontalListView;
    /**
     * Keyed by schedule date. The lists in the three maps are parallel, so index k of a date's
     * employee-id list, from-time list and to-time list all describe the same schedule entry.
     */
    private HashMap<String, ArrayList<String>> dateHashMap = new HashMap<>(), dateFromHashMap = new HashMap<>(), dateToHashMap = new HashMap<>();
    /**
     * Distinct dates from the last schedule response, kept ordered by string comparison.
     */
    private TreeSet<String> myDataset = new TreeSet<>();
    /**
     * Same dates as myDataset, as an indexable list; its order is the column order passed to the
     * adapter.
     */
    private List<String> myDatasetUnique = new ArrayList<>();
    private ImageView back;
    private LinearLayout schedule_date_title_ll;
    /**
     * Filled by getChatEmpList: employee id to first name, position id to position name, and
     * employee id to image path. Rebuilt on every resume and passed to the adapter with each
     * schedule.
     */
    HashMap<String, String> empNameId;
    HashMap<String, String> empPostionId;
    HashMap<String, String> empPicPath;
    List<ChatListDataSubResponse> data;
    List<ScheduleSubResponse> scheduleSubResponse = new ArrayList<>();
    private ImageView profile, dateSelector;
    /**
     * Last date chosen in the picker, with the month zero-based as DatePicker reports it.
     */
    private int year;
    private int month;
    private int day;
    MySingleton mySingleton;

    /**
     * First and last day of the shown month as yyyy-MM-dd. Set by init and by the picker, and read
     * as the request range by getScheduleEmpList.
     */
    String startMonth, endMonth;
    TextView schedule_date;
    /**
     * Id for the managed date dialog; both the calendar icon and the date title open it.
     */
    static final int DATE_PICKER_ID = 1113;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myschedule);

        init();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag raised while this screen is in the foreground and lowered in onPause.
        MyApplication.activityVisible = true;
        Network network = new Network();
        if (network.isNetworkConnected(getApplicationContext()))
        {
            // Runs on every resume, including the return from NoInternetConnection, so the data is
            // refetched each time the screen comes back.
            getChatEmpList();
        }
        else
        {
            // NoInternetConnection finishes itself once connectivity returns, which resumes this
            // screen and retries the load.
            startActivity(new Intent(this, NoInternetConnection.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityVisible = false;
    }

    private void listener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }

        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MySchedule.this.getApplicationContext(), Profile.class));
            }
        });
        dateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_PICKER_ID);

            }
        });
        schedule_date_title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_PICKER_ID);
            }
        });
    }

    private void init() {
        schedule_date_title_ll = (LinearLayout) findViewById(R.id.schedule_date_title_ll);
        horizontalListView = (HorizontalListView) findViewById(R.id.hlv);
        back = (ImageView) findViewById(R.id.my_schedule_back);
        profile = (ImageView) findViewById(R.id.my_schedule_home_btn);
        dateSelector = (ImageView) findViewById(R.id.schedule_date_selector);
        schedule_date = (TextView) findViewById(R.id.schedule_date);
        mySingleton = MySingleton.getInstance(getApplicationContext());

        Calendar gc = Calendar.getInstance();
        // Moves to the first of the current month. Adding one month and then subtracting one day
        // lands on the last day of this month: for a 30-day month, day 1 becomes day 1 of the next
        // month, then day 30.
        gc.set(gc.DAY_OF_MONTH, 1);
        Date monthStart = gc.getTime();
        gc.add(gc.MONTH, 1);

        gc.add(gc.DAY_OF_MONTH, -1);
        Date monthEnd = gc.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        startMonth = format.format(monthStart);
        endMonth = format.format(monthEnd);

        // The title shows only the month's full name, not the year.
        String month = null;
        try {
            month = getMonth(startMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        schedule_date.setText(month);

    }

    private void getScheduleEmpList() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        // Cancelable so the back key can hide the spinner; the request keeps running and its
        // callback still dismisses the dialog.
        progressDialog.setCancelable(true);
        Log.e("date", startMonth + " " + endMonth);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Requests the schedule for the stored restId between startMonth and endMonth, with both
        // ends as yyyy-MM-dd strings.
        Call<ScheduleResponse> call = apiService.postRequestForSchedule(mySingleton.getData("restId"), startMonth, endMonth);

        call.enqueue(new Callback<ScheduleResponse>() {
            @Override
            public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
                // Any 2xx status counts as an answered request. The result text is
                // then compared case-insensitively.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equalsIgnoreCase("SUCCESS")) {
                        // New collections are created rather than clearing the old ones, so each
                        // successful answer starts from empty maps and an empty set.
                        dateHashMap = new HashMap<String, ArrayList<String>>();
                        dateFromHashMap = new HashMap<String, ArrayList<String>>();
                        dateToHashMap = new HashMap<String, ArrayList<String>>();
                        myDataset = new TreeSet<String>();
                        scheduleSubResponse = response.body().getData();

                        // The TreeSet drops repeated dates: three entries on days A, A and B give
                        // the dates A and B.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            myDataset.add(response.body().getData().get(i).getDate());
                        }
                        myDatasetUnique = new ArrayList<String>(myDataset);

                        // Groups entries by date. With entries (A, emp1), (B, emp2), (A, emp3),
                        // date A maps to employee ids [emp1, emp3] with their from and to times at
                        // the same indexes, and B maps to [emp2]. Each date costs one pass over
                        // all entries.
                        for (int i = 0; i < myDatasetUnique.size(); i++) {
                            ArrayList<String> empIds = new ArrayList<String>();
                            ArrayList<String> fromTimes = new ArrayList<String>();
                            ArrayList<String> toTimes = new ArrayList<String>();
                            for (int j = 0; j < scheduleSubResponse.size(); j++) {
                                if (myDatasetUnique.get(i).equals(scheduleSubResponse.get(j).getDate())) {
                                    empIds.add(scheduleSubResponse.get(j).getEmp_id().toString());
                                    fromTimes.add(scheduleSubResponse.get(j).getFromTime().toString());
                                    toTimes.add(scheduleSubResponse.get(j).getToTime().toString());
                                }
                                dateHashMap.put(myDatasetUnique.get(i), empIds);
                                dateFromHashMap.put(myDatasetUnique.get(i), fromTimes);
                                dateToHashMap.put(myDatasetUnique.get(i), toTimes);
                            }
                        }


                        // The adapter receives the lookup maps from getChatEmpList, which are
                        // filled before this call because this request is only started from that
                        // request's response.
                        horizontalListView.setAdapter(new com.daldaria.ciboemployeeapp.view.adapter.MySchedule(MySchedule.this.getApplicationContext(), myDatasetUnique, dateHashMap, empNameId, empPostionId, empPicPath,
                                scheduleSubResponse, dateFromHashMap, dateToHashMap));

                        progressDialog.dismiss();
                    } else {
                        try {
                            Toast.makeText(MySchedule.this.getApplicationContext(), "No Schedule ", Toast.LENGTH_LONG).show();
                            // Clearing the collections and setting an adapter over them removes
                            // the previous month's columns when the server reports no schedule.
                            dateHashMap.clear();
                            dateFromHashMap.clear();
                            dateToHashMap.clear();
                            myDataset.clear();
                            myDatasetUnique.clear();
                            scheduleSubResponse.clear();
                            horizontalListView.setAdapter(new com.daldaria.ciboemployeeapp.view.adapter.MySchedule(MySchedule.this.getApplicationContext(), myDatasetUnique, dateHashMap, empNameId, empPostionId, empPicPath,
                                    scheduleSubResponse, dateFromHashMap, dateToHashMap));
                            progressDialog.dismiss();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On a non-2xx status, the list keeps whatever month it showed before.
                    Toast.makeText(MySchedule.this.getApplicationContext(), "Server Side Error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ScheduleResponse> call, Throwable t) {
                // String.valueOf turns a null message into the text "null".
                Log.e("error", String.valueOf(t.getMessage()));
                progressDialog.dismiss();
                Toast.makeText(MySchedule.this.getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity calls this the first time showDialog uses an id and reuses the returned dialog
        // afterwards, so the initial date and minimum date are fixed at that first opening.
        switch (id) {

            case DATE_PICKER_ID:


                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                final Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                int y = c.get(Calendar.YEAR); // current year
                int m = c.get(Calendar.MONTH); // current month
                int d = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, y, m, d);
                Calendar gc = Calendar.getInstance();
                gc.set(gc.DAY_OF_MONTH, 1);
                Date monthStart = gc.getTime();
                // Days before the first of the current month cannot be chosen, so only this month
                // and later months can be loaded.
                datePickerDialog.getDatePicker().setMinDate(monthStart.getTime());

                return datePickerDialog;

        }

        return null;
    }
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when a date is picked in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Picker months are zero-based, hence the +1 below.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // Parts are not zero-padded, so the fifth of March gives year-3-5; the yyyy-MM-dd
            // parser still reads single-digit fields.
            String dateString = year + "-" + (month + 1) + "-" + day;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date convertedDate = null;
            try {
                convertedDate = dateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c = Calendar.getInstance();
            c.setTime(convertedDate);
            // Same first-to-last-day computation as init, applied to the picked date's month, so
            // picking any day selects its whole month.
            c.set(Calendar.DAY_OF_MONTH, 1);
            Date monthStart = c.getTime();
            c.add(Calendar.MONTH, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            Date monthEnd = c.getTime();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            startMonth = format.format(monthStart);
            endMonth = format.format(monthEnd);
            String month = null;
            try {
                month = getMonth(startMonth);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            schedule_date.setText(month);
            // Only the schedule is refetched here; the employee lookup maps from the last resume
            // are reused.
            getScheduleEmpList();
            Log.e("date", startMonth + " " + endMonth);
        }
    };

    private static String getMonth(String date) throws ParseException {
        // Parses with an English locale but formats the name with the device's default locale, so
        // the title follows the device language.
        Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        String monthName = new SimpleDateFormat("MMMM").format(cal.getTime());
        return monthName;
    }

    /**
     * Loads the employee list into the three lookup maps, then starts the schedule request from
     * inside its response handler, so the adapter gets the maps after they are filled.
     */
    private void getChatEmpList() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        progressDialog.setCancelable(true);
        // The maps are replaced before the request is sent, so they stay empty until it answers.
        empNameId = new HashMap<>();

        empPostionId = new HashMap<>();
        empPicPath = new HashMap<>();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ChatListResponse> call = apiService.postRequestForChatList(mySingleton.getData("restId"));

        call.enqueue(new Callback<ChatListResponse>() {
            @Override
            public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {

                if (response.isSuccessful()) {
                    // Case-sensitive substring check, unlike the schedule's case-insensitive
                    // equality.
                    if (response.body().getResult().contains("SUCCESS")) {
                        data = response.body().getData();

                        for (int i = 0; i < data.size(); i++) {
                            // For duplicate keys, the last entry wins. Position names are keyed by
                            // position id, so employees sharing a position share one entry.
                            empNameId.put(data.get(i).getEmpId(), data.get(i).getFirstName());
                            empPostionId.put(data.get(i).getPosition_id(), data.get(i).getPositionName());
                            empPicPath.put(data.get(i).getEmpId(), data.get(i).getImage_path());
                        }

                    } else {
                        Toast.makeText(MySchedule.this, "Schedule not available", Toast.LENGTH_LONG).show();
                    }
                }
                progressDialog.dismiss();
                // Runs after any answered request, success or not, so the schedule loads even if
                // the lookup maps stay empty. It does not run on the network failure path below.
                getScheduleEmpList();
            }

            @Override
            public void onFailure(Call<ChatListResponse> call, Throwable t) {
                // On failure nothing is loaded, and the previous list stays on screen.
                progressDialog.dismiss();
                Toast.makeText(MySchedule.this, "Server not responding", Toast.LENGTH_LONG).show();
            }
        });
    }

}
