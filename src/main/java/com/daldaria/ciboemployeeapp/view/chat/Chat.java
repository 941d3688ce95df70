/*
 * Shows the list of employees that can be chatted with, fetched from the server for the restaurant
 * id saved under "restId". Each time the screen resumes it requests the list again. On a SUCCESS
 * result it records every employee id in the pending store and then puts the list in an adapter.
 * Fields are filled in init, which has to run before the click listeners are attached and before
 * the first fetch in onResume.
 */
package com.daldaria.ciboemployeeapp.view.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.db.PendingDB;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.chat.ChatListDataSubResponse;
import com.daldaria.ciboemployeeapp.domain.chat.ChatListResponse;
import com.daldaria.ciboemployeeapp.domain.dbhelper.Pending;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.view.activity.Profile;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Chat extends AppCompatActivity {

    ImageView back,profile;
    private RecyclerView chatList;
    MySingleton mySingleton;
    private ProgressBar progressBar;
    private PendingDB pendingDB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // init must run before listener, because listener attaches handlers to back and profile,
        // which stay null until init looks them up.
        init();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is in onResume rather than onCreate, so the list loads again whenever the
        // screen comes back, for example after returning from Profile.
        getChatEmpList();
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
        pendingDB=new PendingDB(getApplicationContext());

        back=(ImageView)findViewById(R.id.back_chat);
        profile=(ImageView)findViewById(R.id.profile_chat);

        chatList=(RecyclerView)findViewById(R.id.chat_emp_list);
        chatList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        progressBar=(ProgressBar)findViewById(R.id.chat_progress_bar);
        mySingleton=MySingleton.getInstance(getApplicationContext());

    }

    private void getChatEmpList() {

        // The spinner is hidden first thing in both onResponse and onFailure, so it also
        // disappears for non-2xx replies that show no message.
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ChatListResponse> call = apiService.postRequestForChatList(mySingleton.getData("restId"));
        call.enqueue(new Callback<ChatListResponse>() {
            @Override
            public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Only a 2xx status has a body. Other codes fall through without a message.
                if (response.isSuccessful()) {
                    // The check uses contains, not equals, so any result string that includes
                    // SUCCESS is accepted.
                    if (response.body().getResult().contains("SUCCESS")) {
                        // Every employee id in the reply is set as the name on a Pending and
                        // saved, one save per list entry, before the list is displayed.
                        Pending pending=new Pending();
                        ArrayList<ChatListDataSubResponse> data=response.body().getData();
                        for (int i=0;i<data.size();i++) {
                            pending.setName(data.get(i).getEmpId());
                            pendingDB.save(pending);
                        }

                        // The adapter class has the same simple name as this activity, so it is
                        // fully qualified; Chat.this is passed as the context.
                        chatList.setAdapter(new com.daldaria.ciboemployeeapp.view.adapter.Chat(data,R.layout.adapter_chat,Chat.this));
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"No Member Found",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Only transport failures such as no connection reach this path; HTTP error codes
                // go to onResponse.
                Toast.makeText(getApplicationContext(),"Server not responding",Toast.LENGTH_LONG).show();
            }
        });
    }
}
