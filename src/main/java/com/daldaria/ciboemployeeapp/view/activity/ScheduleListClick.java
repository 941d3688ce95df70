/*
 * Shows the details of one schedule entry that the launching screen passes in as intent extras:
 * name, position, start, end and date. onCreate binds the views and wires the back and profile
 * buttons, then reads the extras and writes them into the text views. onResume only checks
 * connectivity and opens NoInternetConnection when offline, since this screen makes no network
 * request.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;

public class ScheduleListClick extends AppCompatActivity {
    TextView empTitle, empPos, empStart, empEnd, empDate;
    ImageView back,profile;
    private ProgressBar progressBar;
    String userName,userPos,userStart,userEnd,userDate;

    MySingleton mySingleton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list_click_view);

        init();
        listener();

        // When the intent carries no extras, getExtras returns null and the exception is caught,
        // leaving the strings null so the views below show empty text.
        try {
            userName = getIntent().getExtras().getString("userName");
            userPos = getIntent().getExtras().getString("userPos");
            userStart = getIntent().getExtras().getString("userStart");
            userEnd = getIntent().getExtras().getString("userEnd");
            userDate = getIntent().getExtras().getString("userDate");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        empTitle.setText(userName);
        // A missing or empty position is replaced with placeholder text.
        if (userPos != null && !userPos.equals("") && !userPos.isEmpty()) {
            empPos.setText(userPos);
        } else empPos.setText("position unavailable");

        empStart.setText(userStart);

        empEnd.setText(userEnd);

        empDate.setText(userDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityVisible=true;
        Network network = new Network();
        // No data is fetched here; this is only a connectivity check on each resume.
        if (!network.isNetworkConnected(getApplicationContext())){
            startActivity(new Intent(ScheduleListClick.this,NoInternetConnection.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityVisible=false;
    }

    private void listener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Profile.class));
            }
        });
    }

    private void init() {
        back = (ImageView)findViewById(R.id.back_chat);
        profile = (ImageView)findViewById(R.id.profile_chat);

        empTitle = (TextView)findViewById(R.id.chat_title);
        empPos = (TextView)findViewById(R.id.user_position);
        empStart = (TextView)findViewById(R.id.user_start);
        empEnd = (TextView)findViewById(R.id.user_end);
        empDate = (TextView)findViewById(R.id.user_date);
        progressBar = (ProgressBar)findViewById(R.id.chat_progress_bar);

        // Preference store obtained with the application context, like the other screens.
        mySingleton = MySingleton.getInstance(getApplicationContext());
    }
}
