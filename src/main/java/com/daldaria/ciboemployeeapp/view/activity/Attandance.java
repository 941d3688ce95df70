/*
 * Shows an employee's attendance records for a date range in a list. The range defaults to the
 * first of the current month through today. Tapping either date label opens one shared date
 * picker, and a flag records which label is being set. Picking the end date reads both labels
 * back, parses them, and fetches again only if the start is not after the end. Every resume
 * fetches when the network helper reports a connection, and otherwise opens the no-connection
 * screen; resume and pause also toggle the application-wide visibility flag.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.attandance.AttandanceListResponse;
import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Attandance extends AppCompatActivity {

    private RecyclerView attendanceList;
    ImageView profile, back;
    private ProgressBar progressBar;
    TextView fromDate, toDate, setFromDate, setToDate;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1111;
    /**
     * Seed the date picker and are overwritten by each picked date.
     */
    private int year, month, day;
    private String strFromDate, strToDate, currDate;
    /**
     * True when the start label was tapped, false for the end label.
     */
    private boolean flag;
    MySingleton mySingleton;
    Network network;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attandance);
        init();
        listener();

    }

    @Override
    protected void onResume() {
        // Fetching on every resume refreshes the list after returning from another screen.
        super.onResume();
        MyApplication.activityVisible = true;
        Network network = new Network();
        if (network.isNetworkConnected(getApplicationContext())) {
            getAttendanceList();
        } else {
            startActivity(new Intent(Attandance.this, NoInternetConnection.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityVisible = false;
    }

    private void init() {
        fromDate = (TextView) findViewById(R.id.fromdate_attaindance);
        toDate = (TextView) findViewById(R.id.todate_attaindance);
        profile = (ImageView) findViewById(R.id.attaindance_profile_btn);
        setFromDate = (TextView) findViewById(R.id.setFromDate);
        setToDate = (TextView) findViewById(R.id.setTodDate);
        back = (ImageView) findViewById(R.id.back_attandance);

        attendanceList = (RecyclerView) findViewById(R.id.attaindance_emp_list);
        attendanceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        progressBar = (ProgressBar) findViewById(R.id.attaindance_progress_bar);

        mySingleton = MySingleton.getInstance(getApplicationContext());

        //getting system date in variable
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added for the start-date string. The month is
        // not zero-padded, so the fourth month gives year + "-4-01", while currDate from the
        // formatter is padded.
        month = month + 1;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        currDate = df.format(c.getTime());
        strFromDate = year + "-" + month + "-" + "01";
        strToDate = currDate;
        setFromDate.setText(strFromDate);
        setToDate.setText(strToDate);

    }

    private void listener() {

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                showDialog(DATE_PICKER_ID);

            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                showDialog(DATE_PICKER_ID);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Profile.class));
            }
        });

    }

    /**
     * Requests records for the stored restaurant and employee ids over the current range strings.
     * The progress bar stays visible until either callback; an unsuccessful HTTP reply only hides
     * it.
     */
    private void getAttendanceList() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<AttandanceListResponse> call =
                apiService.postRequestForAttanList(mySingleton.getData("restId"), strFromDate, strToDate, mySingleton.getData("empId"));
        call.enqueue(new Callback<AttandanceListResponse>() {
            @Override
            public void onResponse(Call<AttandanceListResponse> call, Response<AttandanceListResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    if (response.body().getResult().contains("SUCCESS")) {

                        // The adapter class shares this activity's name, hence the fully qualified
                        // reference.
                        attendanceList.setAdapter(new com.daldaria.ciboemployeeapp.view.adapter.Attandance(response.body().getAttanData().getAttendance(), R.layout.adapter_attandance, Attandance.this));
                    } else {
                        Toast.makeText(getApplicationContext(), "No Attendance ", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<AttandanceListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            if (flag) {

                setFromDate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(""));
            } else {
                setToDate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(""));
                // Both values come from the labels, so a start date that was never picked uses the
                // default shown there.
                strFromDate = setFromDate.getText().toString();
                strToDate = setToDate.getText().toString();

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date fromDate = sdf.parse(strFromDate);
                    Date toDate = sdf.parse(strToDate);

                    // Equal start and end dates are accepted, since only a start after the end is
                    // rejected.
                    if (fromDate.compareTo(toDate) <= 0) {
                        getAttendanceList();
                    } else {
                        Toast.makeText(Attandance.this, "Please Select Valid Date", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

        }
    };
}
