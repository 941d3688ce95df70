/*
 * Runs a one-to-one chat with the employee whose id and name arrive as intent extras. On create, a
 * background task loads stored messages and keeps those whose member id matches the receiver, and
 * a thread starts polling the server. A send posts the text, and a successful reply saves the
 * message locally and appends it to the list. Each poll saves incoming messages, shows those from
 * this receiver, then asks the server to delete them. The polling flag, set and cleared by the
 * network callbacks, keeps polls from overlapping. memberIdList backs the adapter, and its indexes
 * match the rows used for delete, clear and scrolling.
 */
package com.daldaria.ciboemployeeapp.view.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.db.ConversationDB;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.chat.ChatReceiveMsgResponse;
import com.daldaria.ciboemployeeapp.domain.chat.ChatSendMsgResponse;
import com.daldaria.ciboemployeeapp.domain.dbhelper.Conversation;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.presenter.utility.MyService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRoom extends AppCompatActivity {

    private ListView messageListView;

    private TextView chatTitle;
    private TextView clearAll;

    private EditText messageET;
    /**
     * The full stored list from the last load, including messages for other members.
     */
    private ArrayList<Conversation> conversations;
    private ConversationDB conversationDB;

    /**
     * Holds the message most recently built, either by setConversation or by the receive loop.
     */
    private Conversation conversation = null;
    private ChatAdapter adapter;
    private GetEmpConversation task;

    private MyThread mythread;

    private String receiverId, receiverName;
    private Button sendBtn;
    private String messageText;
    /**
     * Only this receiver's messages, in load order followed by appended ones; the adapter reads
     * this list, so its index is the row position.
     */
    ArrayList<Conversation> memberIdList;
    private MySingleton mySingleton;
    Calendar c;

    private int year, month, day;
    private String currDate;
    /**
     * Server id of the last sent message, filled from the send reply before AddEmpTask reads it.
     */
    private String messageId = "";

    /**
     * Comma-separated ids from the latest poll batch, e.g. ids 7, 8 and 9 give "7, 8, 9";
     * deleteMessages sends this string.
     */
    static String receivedMessageIds;
    /**
     * Loop condition of the poll thread; it is cleared when the thread is interrupted or stopped.
     */
    public boolean isRunning = false;
    // True from a poll's request until its reply, and the delete that follows it, are answered.
    private volatile boolean polling = false;
    public static boolean changeUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_design);
        initControls();

        // The database read runs off the main thread, and onPostExecute fills memberIdList when it
        // finishes.
        GetEmpConversation getEmpConversation = new GetEmpConversation(this);
        getEmpConversation.execute((Void) null);

        mythread = new MyThread();
        // isRunning starts false, so the first create always starts the poll thread.
        if (!isRunning) {
            isRunning = true;
            mythread.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are set again on every resume, each time replacing the previous handler.
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearlistview();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messageText = messageET.getText().toString();

                // Empty input is ignored; the field is cleared at once, and messageText keeps the
                // text for the request.
                if (!TextUtils.isEmpty(messageText)) {

                    messageET.setText("");

                    sendMessage();
                }
            }
        });

        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position works as an index here because the adapter is built on
                // memberIdList.
                String msgId = memberIdList.get(position).getMessageId();

                removeItemFromList(position, msgId);

                // Returning false reports the long press as not handled.
                return false;
            }
        });
    }

    /**
     * Asks for confirmation, then removes the message at this position from the database, then
     * from the list, and refreshes the adapter.
     */
    protected void removeItemFromList(final int position, final String msgId) {

        final int deletePosition = position;
        conversationDB = new ConversationDB(getApplicationContext());

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Delete");
        alert.setMessage("Do you want delete this item?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // The database delete gets the whole Conversation at that position; the list entry
                // is removed after it.
                Conversation emp = memberIdList.get(position);
                conversationDB.deleteMessage(emp);
                memberIdList.remove(deletePosition);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetInvalidated();
            }
        });

        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Canceled.
                dialog.dismiss();
            }
        });
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause starts MyService.
        startService(new Intent(this, MyService.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop interrupted the poll thread; once it has ended, a new one polls again.
        try {
            mythread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // isRunning is set back to true because the old thread's interrupt handler, or onStop,
        // cleared it, and the new loop would otherwise exit at once.
        isRunning = true;
        mythread = new MyThread();
        mythread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // interrupt makes the thread's sleep throw, and its handler clears isRunning, which
            // ends the loop. Throwable is caught so an exception from these thread calls cannot
            // crash onStop.
            if (!(mythread.isInterrupted())) {
                mythread.interrupt();
                mythread.stop();
                isRunning = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initControls() {

        clearAll = (TextView) findViewById(R.id.chat_room_clear_all);
        memberIdList = new ArrayList<Conversation>();
        adapter = new ChatAdapter(this, memberIdList);

        conversationDB = new ConversationDB(getApplicationContext());
        chatTitle = (TextView) findViewById(R.id.chat_room_title);

        try {
            // When the activity starts without extras, getExtras returns null and the exception is
            // caught. receiverId and receiverName stay null, so no stored message matches the
            // filter.
            receiverId = this.getIntent().getExtras().getString("receiverId");
            receiverName = this.getIntent().getExtras().getString("receiverName");
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        mySingleton = MySingleton.getInstance(getApplicationContext());

        messageListView = (ListView) findViewById(R.id.messagesContainer);
        messageListView.setAdapter(adapter);

        messageET = (EditText) findViewById(R.id.messageEdit);
        sendBtn = (Button) findViewById(R.id.chatSendButton);

        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so March gives month 2 here, while the MM pattern below
        // formats it as 03.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        Log.d("date", "y " + year + " m " + month + " d " + day);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        currDate = df.format(c.getTime());

        chatTitle.setText(receiverName);
    }

    public class GetEmpConversation extends AsyncTask<Void, Void, ArrayList<Conversation>> {

        /**
         * The weak reference keeps the task from holding the activity alive; onPostExecute checks
         * whether it is still there.
         */
        private final WeakReference<Activity> activityWeakRef;

        public GetEmpConversation(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);

        }

        @Override
        protected ArrayList<Conversation> doInBackground(Void... params) {

            // This runs on a worker thread and reads every stored conversation, not just this
            // receiver's.
            ArrayList<Conversation> conversationList = conversationDB.getConversations();
            return conversationList;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(ArrayList<Conversation> conversationList) {
            // Results are dropped if the activity has been collected or is finishing, so a closed
            // screen is not touched.
            if (activityWeakRef.get() != null
                    && !activityWeakRef.get().isFinishing()) {

                conversations = conversationList;

                if (conversationList != null && conversationList.size() != 0) {
                    for (int i=0;i<conversationList.size();i++) {
                        // Only messages whose member id equals the receiver id go into the visible
                        // list.
                        if (conversationList.get(i).getMemberId().equals(receiverId)) {
                            memberIdList.add(conversationList.get(i));
                        }
                    }

                    // A new adapter is built on the same memberIdList, so later changes to that
                    // list still reach this adapter.
                    adapter = new ChatAdapter(ChatRoom.this, memberIdList);
                    messageListView.setAdapter(adapter);
                    adapter.notifyDataSetInvalidated();
                    // Selecting the position equal to the size moves the view to the end of the
                    // loaded messages.
                    messageListView.setSelection(memberIdList.size());
                }
            }
        }
    }

    /**
     * Empties the visible list and deletes every stored message for this receiver.
     */
    public void clearlistview() {
        memberIdList.clear();
        adapter.notifyDataSetChanged();

        conversationDB.deleteConversation(receiverId);
    }

    /**
     * Both branches do the same thing: append the message, refresh the adapter and scroll to the
     * bottom.
     */
    public void displayMessage(Conversation message) {

        if (memberIdList.size() != 0) {
            memberIdList.add(message);
            adapter.notifyDataSetChanged();
            scroll();
        }
        else {
            memberIdList.add(message);
            adapter.notifyDataSetChanged();
            scroll();
        }
    }

    /**
     * Builds an outgoing message. Direction 0 marks it as sent, where received messages use 1, and
     * the member id is the receiver, so it passes the filter when the room loads. The date is the
     * local time at this moment.
     */
    private Conversation setConversation(String msgId) {


        conversation = new Conversation();
        conversation.setContent_type("string");
        conversation.setMemberId(receiverId);
        conversation.setMessage(messageText);
        conversation.setMessageId(msgId);
        conversation.setDate(Calendar.getInstance().getTime());
        conversation.setDirection(0);
        conversation.setHeight(100);
        Log.e("date c", conversation.getDate().toString());
        conversation.setReceiverId(receiverId);
        conversation.setSenderId(mySingleton.getData("empId"));

        return conversation;
    }

    private void scroll() {
        // The last row index is count minus one, e.g. 5 rows select index 4.
        messageListView.setSelection(messageListView.getCount() - 1);
    }

    public class AddEmpTask extends AsyncTask<Void, Void, Long> {

        private final WeakReference<Activity> activityWeakRef;
        private Conversation message;

        public AddEmpTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);
            // Built in the constructor, on the main thread, so it captures messageText and messageId
            // as the reply that constructs it has just set them.
            message = setConversation(messageId);
        }

        @Override
        protected Long doInBackground(Void... params) {

            // The save result goes to onPostExecute, which treats -1 as failure and then shows
            // nothing.
            long result = conversationDB.save(message);
            return result;
        }

        @Override
        protected void onPostExecute(Long result) {
            if (activityWeakRef.get() != null
                    && !activityWeakRef.get().isFinishing()) {
                if (result != -1) {

                    displayMessage(message);
                }
            }
        }
    }

    private void sendMessage() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Log.e("msgId", receiverId+" empId "+mySingleton.getData("empId"));
        // The sent text is kept in a final local, so the reply can restore it even if messageText
        // changed while the request was pending.
        final String text = messageText;
        Call<ChatSendMsgResponse> call= apiService.sendMessage(mySingleton.getData("empId"),receiverId,messageText);
        call.enqueue(new Callback<ChatSendMsgResponse>() {
            @Override
            public void onResponse(Call<ChatSendMsgResponse> call, Response<ChatSendMsgResponse> response) {
                if (response.isSuccessful()) {
                    // Non-2xx replies leave without any message, in the same way as in
                    // receiveMessages.
                    if (response.body().getStatus().contains("SUCCESS")) {
                        // Must be set before AddEmpTask is constructed, since its constructor
                        // reads messageId and messageText; a later send may have changed the text.
                        messageId = response.body().getData().getMessage_id();
                        messageText = text;

                        AddEmpTask addEmpTask = new AddEmpTask(ChatRoom.this);
                        addEmpTask.execute((Void) null);
                        Log.e("msgId",response.body().getData().getMessage_id());
                    }
                    else {
                        Toast.makeText(ChatRoom.this,"Message Fail",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatSendMsgResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Server not responding",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void receiveMessages() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Log.e("msgId", mySingleton.getData("empId"));
        Call<ChatReceiveMsgResponse> call= apiService.recieveMessage(mySingleton.getData("empId"));
        // polling is set before enqueueing, so the thread sends no second request while this one
        // is pending.
        polling = true;
        call.enqueue(new Callback<ChatReceiveMsgResponse>() {
            @Override
            public void onResponse(Call<ChatReceiveMsgResponse> call, Response<ChatReceiveMsgResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body().getStatus().contains("SUCCESS")) {
                        // The first id starts the string and each later id is added after ", ",
                        // which rebuilds receivedMessageIds from scratch on each batch.
                        for (int i=0;i<response.body().getData().size();i++) {
                            if (i == 0) {
                                receivedMessageIds = response.body().getData().get(i).getMessage_id();
                            }
                            else {
                                receivedMessageIds = receivedMessageIds + ", " + response.body().getData().get(i).getMessage_id();
                            }

                            conversation=new Conversation();
                            conversation.setContent_type("string");
                            // The sender id is stored as the member id, so the message matches the
                            // filter when a room is opened for that sender; only this receiver's
                            // messages are shown here.
                            conversation.setMemberId(response.body().getData().get(i).getSender_id());
                            conversation.setMessage(response.body().getData().get(i).getMessage());
                            conversation.setMessageId(response.body().getData().get(i).getMessage_id());
                            conversation.setDate(Calendar.getInstance().getTime());
                            conversation.setDirection(1);
                            conversation.setHeight(100);
                            conversation.setReceiverId(mySingleton.getData("empId"));
                            conversation.setSenderId(response.body().getData().get(i).getSender_id());

                            // Only messages from the open receiver are displayed, but each message
                            // is saved, so it shows up when that sender's room is opened.
                            if (conversation.getMemberId().equals(receiverId)) {
                                displayMessage(conversation);
                            }

                            conversationDB.save(conversation);
                        }
                        // A non-empty batch returns here with polling still true, so the next poll
                        // waits until the delete is answered. An empty batch or a non-success
                        // reply falls through to clear polling.
                        if (response.body().getData().size() > 0) {
                            deleteMessages();
                            return;
                        }
                    }
                }
                polling = false;
            }

            @Override
            public void onFailure(Call<ChatReceiveMsgResponse> call, Throwable t) {
                polling = false;
                Toast.makeText(getApplicationContext(),"Server not responding",Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Sends the batch ids to the server for deletion; success or failure clears polling, which
     * lets the next poll go out.
     */
    private void deleteMessages() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ChatReceiveMsgResponse> call= apiService.deleteMessage(receivedMessageIds);
        call.enqueue(new Callback<ChatReceiveMsgResponse>() {
            @Override
            public void onResponse(Call<ChatReceiveMsgResponse> call, Response<ChatReceiveMsgResponse> response) {
                polling = false;
                if (response.isSuccessful()) {
                    if (response.body().getStatus().contains("SUCCESS")) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ChatReceiveMsgResponse> call, Throwable t) {
                polling = false;
                Toast.makeText(getApplicationContext(),"Server not responding",Toast.LENGTH_LONG).show();
            }
        });
    }

    // Polls the server for new incoming messages while the room is running
    class MyThread extends Thread {

        /**
         * Pause between checks, in milliseconds.
         */
        static final long DELAY = 1500;


        public MyThread() {
        }

        @Override
        public void run() {
            while (isRunning) {
                try {

                    // Messages stay on the server until deleted, so a poll goes out every 1.5 s
                    // only once the previous poll and its delete have been answered.
                    if (!polling) {
                        // receiveMessages only enqueues the request, so this thread is not
                        // blocked; the replies come back through Retrofit's callbacks, which on
                        // Android run on the main thread.
                        receiveMessages();
                    }

                    Thread.sleep(DELAY);

                } catch (InterruptedException e) {
                    // An interrupt during the sleep clears isRunning, so the loop ends on its next
                    // check.
                    isRunning = false;
                    e.printStackTrace();
                }
            }
        }
    }

}
