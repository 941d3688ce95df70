/*
 * Polls the server every two seconds on a background thread for chat messages addressed to the
 * stored employee id, and saves each one to the local conversation database. It also keeps
 * per-sender unread counts. onCreate prepares the preference singleton, the worker thread and the
 * local broadcaster, onStart launches the thread once, and onDestroy interrupts it. After a
 * successful reply, the counts go to the "ChatNotifyPref" preferences, the running total is
 * broadcast, and the received ids are sent back for deletion. The polling flag is set before each
 * request and cleared only when that chain ends, so requests never overlap.
 */
package com.daldaria.ciboemployeeapp.presenter.utility;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.daldaria.ciboemployeeapp.data.db.ConversationDB;
import com.daldaria.ciboemployeeapp.data.db.PendingDB;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.chat.ChatReceiveMsgResponse;
import com.daldaria.ciboemployeeapp.domain.dbhelper.Conversation;
import com.daldaria.ciboemployeeapp.domain.dbhelper.Pending;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.view.chat.ChatRoom;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyService extends Service {
    private static String TAG = "MyService";
    private MyThread mythread;
    /**
     * Holds the most recently built incoming message; it is replaced for every message of every
     * poll.
     */
    public static Conversation conversation = null;
    /**
     * Guards both the single start in onStart and the worker loop condition.
     */
    public boolean isRunning = false;
    // True from a poll's request until its reply, and the delete that follows it, are answered.
    private volatile boolean polling = false;
    private int year, month, day;
    Calendar c;
    private String currDate;
    ChatRoom chatRoom;
    /**
     * Comma-separated ids from the latest poll, built in receiveMessages and read by
     * deleteMessages.
     */
    static String receivedMessageIds;
    private PendingDB pendingDB;
    private ConversationDB conversationDB;
    /**
     * Per-sender unread counts loaded from "ChatNotifyPref" at the start of each successful poll.
     */
    HashMap<String, Integer> pendingMap;
    Pending pending;
    private MySingleton mySingleton;
    private LocalBroadcastManager broadcaster;

    public MyService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        mySingleton = MySingleton.getInstance(getApplicationContext());
        // The thread object is created once per service instance, so onStart can start it at most
        // once.
        mythread = new MyThread();
        chatRoom = new ChatRoom();
        broadcaster = LocalBroadcastManager.getInstance(this);

    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        try {
            if (!mythread.isInterrupted()) {
                mythread.interrupt();
                mythread.stop();
                isRunning = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d(TAG, "onStart");
        if (!isRunning) {
            isRunning = true;
            mythread.start();
        }

    }

    class MyThread extends Thread {
        /**
         * Milliseconds between loop passes; while a poll is outstanding, each pass just sleeps
         * again without sending a request.
         */
        static final long DELAY = 2000;

        @Override
        public void run() {
            while (isRunning) {
                Log.d(TAG, "Running");
                try {
                    // Messages stay on the server until deleted, so a poll waits for the previous one.
                    if (!polling) {
                        receiveMessages();
                    }
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the loop by clearing the flag it tests.
                    isRunning = false;
                    e.printStackTrace();
                }
            }
        }
    }

    private void receiveMessages() {
        // Fresh database helpers are made on every poll.
        conversationDB = new ConversationDB(getApplicationContext());
        pendingDB = new PendingDB(getApplicationContext());

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Log.e("msgId", mySingleton.getData("empId"));
        Call<ChatReceiveMsgResponse> call = apiService.recieveMessage(
                mySingleton.getData("empId"));
        // Set before the asynchronous call, so the next loop pass, which may run before any
        // callback, skips polling.
        polling = true;
        call.enqueue(new Callback<ChatReceiveMsgResponse>() {
            @Override
            public void onResponse(Call<ChatReceiveMsgResponse> call, Response<ChatReceiveMsgResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body().getStatus().contains("SUCCESS")) {
                        // Read on the main thread, where the counts are also updated and cleared.
                        pendingMap = (HashMap<String, Integer>) getSharedPreferences("ChatNotifyPref", MODE_PRIVATE).getAll();
                        int val = 0;

                        ChatRoom.changeUpdate = true;
                        int msgSize = 0;
                        // Running total across polls, stored as a string; an empty value counts as
                        // zero. For example, stored "3" plus a reply of 2 messages gives 5, which
                        // is saved and broadcast.
                        if(!mySingleton.getData("savechatcount").isEmpty())
                        msgSize = Integer.valueOf(mySingleton.getData("savechatcount"));
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            // Joins the ids with ", ", so ids 11 and 12 become "11, 12".
                            if (i == 0) {
                                receivedMessageIds = response.body().getData().get(i).getMessage_id();
                            } else {
                                receivedMessageIds = receivedMessageIds + ", " + response.body().getData().get(i).getMessage_id();
                            }
                            conversation = new Conversation();
                            conversation.setContent_type("string");

                            conversation.setMemberId(response.body().getData().get(i).getSender_id());
                            conversation.setMessage(response.body().getData().get(i).getMessage());
                            conversation.setMessageId(response.body().getData().get(i).getMessage_id());
                            conversation.setDate(Calendar.getInstance().getTime());
                            conversation.setDirection(1);
                            conversation.setHeight(100);
                            conversation.setReceiverId(mySingleton.getData("empId"));
                            conversation.setSenderId(response.body().getData().get(i).getSender_id());
                            msgSize++;
                            val ++;
                            // A sender already at 2 moves to 3; a sender not yet in the map starts
                            // at 1.
                            if (pendingMap.containsKey(conversation.getMemberId())) {
                                 val = pendingMap.get(conversation.getMemberId())+1;
                                pendingMap.put(conversation.getMemberId(), val);
                            } else {
                                // first pending message from this member
                                pendingMap.put(conversation.getMemberId(), 1);
                            }
                            conversationDB.save(conversation);

                        }
                        mySingleton.saveData("savechatcount",""+msgSize);
                        SharedPreferences pref = getSharedPreferences("ChatNotifyPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        // Writes every key in the map back, including senders untouched in this
                        // poll. commit is synchronous, so the counts are stored before the
                        // broadcast below.
                        for (String s: pendingMap.keySet())
                        {
                            editor.putInt(s, pendingMap.get(s));
                        }
                        editor.commit();
                        sendResult(msgSize+"");
                        Set<Map.Entry<String,Integer>> set = pendingMap.entrySet();
                        Iterator<Map.Entry<String,Integer>> iterator = set.iterator();

                        // Prints each sender key and count to standard output.
                        while (iterator.hasNext()) {
                            Map.Entry mentry = iterator.next();
                            System.out.print("dev key is: " + mentry.getKey() + " & Value is: ");
                            System.out.println(mentry.getValue());
                        }
                        // Deletion runs only when at least one message arrived; the return skips
                        // the reset below, so polling stays true until the delete callback clears
                        // it.
                        if (response.body().getData().size() > 0) {
                            deleteMessages();
                            return;
                        }
                    }
                }
                // Reached on an unsuccessful HTTP reply, a non-SUCCESS status, or an empty message
                // list.
                polling = false;
            }

            @Override
            public void onFailure(Call<ChatReceiveMsgResponse> call, Throwable t) {
                polling = false;
            }
        });
    }

    /**
     * Sends a local broadcast with a fixed action string; the "updateNotify" extra is added only
     * when the message is non-null.
     */
    public void sendResult(String message) {
        Intent intent = new Intent("com.daldaria.ciboemployeeapp.view.activity.Home");
        if(message != null)
            intent.putExtra("updateNotify", message);
        broadcaster.sendBroadcast(intent);
    }

    private void deleteMessages() {
        conversationDB = new ConversationDB(getApplicationContext());
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Sends the ids collected by the poll that triggered this call.
        Call<ChatReceiveMsgResponse> call = apiService.deleteMessage(receivedMessageIds);
        call.enqueue(new Callback<ChatReceiveMsgResponse>() {
            @Override
            public void onResponse(Call<ChatReceiveMsgResponse> call, Response<ChatReceiveMsgResponse> response) {
                // Cleared first so the next loop pass can poll again whatever the server answered.
                polling = false;
                if (response.isSuccessful() && response.body().getStatus().contains("SUCCESS")) {

                }

            }

            @Override
            public void onFailure(Call<ChatReceiveMsgResponse> call, Throwable t) {
                polling = false;
            }
        });
    }
}
