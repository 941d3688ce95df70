/*
 * Exercises chat end to end against the test server: the member list with unread badges, delivery
 * between two employees, filtering by receiver, quick consecutive sends, slow replies, the
 * background service's counts and message deletion. Rooms are built through room, which records
 * each controller so that closeRooms can stop them after the test. Signing in or saving another
 * empId changes which employee the app acts as, so one test can play both sides of a conversation
 * in the same process. stored reads the local database and renders each message as text/direction.
 */
package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.data.db.ConversationDB;
import com.daldaria.ciboemployeeapp.domain.dbhelper.Conversation;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.presenter.utility.MyService;
import com.daldaria.ciboemployeeapp.view.activity.Home;
import com.daldaria.ciboemployeeapp.view.chat.Chat;
import com.daldaria.ciboemployeeapp.view.chat.ChatRoom;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatTest extends ApiTest {

    /**
     * Every room built in a test, kept so closeRooms can stop each one.
     */
    private final List<ActivityController<ChatRoom>> rooms = new ArrayList<>();

    /**
     * setup runs create, start and resume, so the room is live and polling when it is returned.
     */
    private ActivityController<ChatRoom> room(String receiverId, String receiverName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoom.class)
                .putExtra("receiverId", receiverId).putExtra("receiverName", receiverName);
        rooms.add(Robolectric.buildActivity(ChatRoom.class, intent).setup());
        return rooms.get(rooms.size() - 1);
    }

    /** Stops each room's poll thread, which would otherwise go on polling the next test's server. */
    @After
    public void closeRooms() {
        for (ActivityController<ChatRoom> room : rooms) {
            // Rooms already paused and stopped by the test are moved on to destroy here.
            room.pause().stop().destroy();
        }
    }

    private static void send(ChatRoom room, String text) {
        ((EditText) room.findViewById(R.id.messageEdit)).setText(text);
        room.findViewById(R.id.chatSendButton).performClick();
    }

    private static ListView messages(ChatRoom room) {
        return (ListView) room.findViewById(R.id.messagesContainer);
    }

    /**
     * Keeps database order and renders each row as text/direction, so "hi" received from member 3
     * appears as "hi/1" under "3".
     */
    private static List<String> stored(String memberId) {
        List<String> texts = new ArrayList<>();
        for (Conversation c : new ConversationDB(RuntimeEnvironment.getApplication()).getConversations()) {
            if (c.getMemberId().equals(memberId)) {
                texts.add(c.getMessage() + "/" + c.getDirection());
            }
        }
        return texts;
    }

    @Test
    public void memberListShowsUnreadCountsAndOpensTheRoom() throws Exception {
        signedIn();
        // Seeds three unread messages for employee "2" before the list is bound.
        RuntimeEnvironment.getApplication().getSharedPreferences("ChatNotifyPref", Context.MODE_PRIVATE).edit().putInt("2", 3).commit();
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_emp_list);
        waitUntil(() -> list.getAdapter() != null);
        // Measure and layout make the RecyclerView create its child views; without them getChildAt
        // would find none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is Marco because of the order in the stub data.
        View marco = list.getChildAt(1);
        assertEquals("Marco", ((TextView) marco.findViewById(R.id.chat_member_name)).getText());
        assertEquals("Cook", ((TextView) marco.findViewById(R.id.chat_member_position)).getText());
        assertEquals("3", ((TextView) marco.findViewById(R.id.chat_member_count)).getText());
        // Row 0 has no stored count, so its badge is GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chat_member_count).getVisibility());

        marco.performClick();
        Intent open = next(chat);
        assertEquals(ChatRoom.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("receiverId"));
        assertEquals("Marco", open.getStringExtra("receiverName"));
    }

    @Test
    public void aMessageSentByOneEmployeeReachesTheOthersRoom() throws Exception {
        signedIn();
        ActivityController<ChatRoom> anna = room("2", "Marco");
        // The empty send must add nothing: the checks below expect exactly one message in the room
        // and on the server.
        send(anna.get(), "");
        send(anna.get(), "Table 4 needs bread");
        waitUntil(() -> messages(anna.get()).getCount() == 1);
        // The pause and extra idle give the room time for another poll; the count staying at 1
        // shows the sent message is not added twice.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages(anna.get()).getCount());
        // The message stays on the server until Marco's side fetches it.
        assertEquals(1, server.messages.size());
        assertEquals("[Table 4 needs bread/0]", stored("2").toString());
        // Anna's room is paused and stopped so only Marco's room polls once the session switches.
        anna.pause().stop();

        // Signing in as marco switches the session to employee 2.
        signIn("marco", "2222");
        final ChatRoom marco = room("1", "Anna").get();
        waitUntil(() -> messages(marco).getCount() == 1);
        assertEquals("Table 4 needs bread", ((Conversation) messages(marco).getItemAtPosition(0)).getMessage());
        assertEquals("[Table 4 needs bread/1]", stored("1").toString());
        // An empty queue shows the server gave the message up once Marco's room received it.
        waitUntil(() -> server.messages.isEmpty());
    }

    @Test
    public void aRoomShowsOnlyItsReceiversMessagesAndPollsAgainOnceBack() throws Exception {
        signedIn();
        ActivityController<ChatRoom> anna = room("2", "Marco");
        // Stopping and then restarting the room checks that polling resumes; the messages sent
        // afterwards still have to arrive.
        anna.pause().stop();
        anna.restart().resume();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Sent straight through the API from employees 3 and 2 to employee 1.
        api.sendMessage("3", "1", "from Lena").execute();
        api.sendMessage("2", "1", "from Marco").execute();
        waitUntil(() -> server.messages.isEmpty());
        // Anna's room with Marco shows only Marco's message, while Lena's is still fetched and
        // stored under member 3 as received.
        assertEquals(1, messages(anna.get()).getCount());
        assertEquals("from Marco", ((Conversation) messages(anna.get()).getItemAtPosition(0)).getMessage());
        assertEquals("[from Lena/1]", stored("3").toString());
    }

    @Test
    public void twoQuickSendsKeepTheirOwnTexts() throws Exception {
        signedIn();
        final ChatRoom room = room("3", "Lena").get();
        send(room, "first");
        send(room, "second");
        waitUntil(() -> messages(room).getCount() == 2);
        // The replies may come back in either order.
        List<String> texts = stored("3");
        Collections.sort(texts);
        assertEquals("[first/0, second/0]", texts.toString());
    }

    @Test
    public void aSlowServerDeliversEachMessageOnceToTheRoomAndToTheService() throws Exception {
        signedIn();
        ActivityController<ChatRoom> anna = room("2", "Marco");
        send(anna.get(), "one");
        // Waits until the server holds "one" before Anna's room stops.
        waitUntil(() -> server.messages.size() == 1);
        anna.pause().stop();

        // Each reply takes longer than the room's and the service's poll intervals.
        server.replyDelay = 2100;
        // Saving empId "2" makes the app act as Marco without going through sign-in.
        prefs().saveData("empId", "2");
        ActivityController<ChatRoom> marco = room("1", "Anna");
        // Although polls overlap while each reply is delayed, "one" is shown once and stored once.
        waitUntil(() -> server.messages.isEmpty());
        assertEquals(1, messages(marco.get()).getCount());
        assertEquals("[one/1]", stored("1").toString());
        marco.pause().stop();

        // Back to Anna so that "two" is sent from employee 1.
        prefs().saveData("empId", "1");
        send(anna.get(), "two");
        waitUntil(() -> server.messages.size() == 1);
        prefs().saveData("empId", "2");
        // startCommand runs the service's start path as Marco; it has to store "two" exactly once.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        waitUntil(() -> server.messages.isEmpty());
        service.destroy();
        assertEquals("[one/1, two/1]", stored("1").toString());
        // The count is 1 because only "two" came through the service; "one" was delivered to the
        // open room.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("ChatNotifyPref", Context.MODE_PRIVATE).getInt("1", 0));
    }

    @Test
    public void serviceStoresCountsAndAnnouncesWaitingMessages() throws Exception {
        signedIn();
        // Home is built as Marco; setting it up starts MyService, which the next line checks.
        prefs().saveData("empId", "2");
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        assertEquals(MyService.class.getName(), shadowOf(home.get()).getNextStartedService().getComponent().getClassName());
        // Back to Anna to send two messages.
        prefs().saveData("empId", "1");
        ActivityController<ChatRoom> anna = room("2", "Marco");
        send(anna.get(), "one");
        send(anna.get(), "two");
        waitUntil(() -> server.messages.size() == 2);
        anna.pause().stop();
        // Stopping the room also starts MyService.
        assertEquals(MyService.class.getName(), shadowOf(anna.get()).getNextStartedService().getComponent().getClassName());

        prefs().saveData("empId", "2");
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        final TextView badge = (TextView) home.get().findViewById(R.id.chat_notify_lable);
        // The service's count of 2 reaches Home's badge while Home is running.
        waitUntil(() -> "2".equals(badge.getText().toString()));
        // The total is also saved as the string "2" under savechatcount.
        assertEquals("2", prefs().getData("savechatcount"));
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("ChatNotifyPref", Context.MODE_PRIVATE).getInt("1", 0));
        assertEquals("[one/1, two/1]", stored("1").toString());
        waitUntil(() -> server.messages.isEmpty());
        service.destroy();
        home.pause().stop().destroy();
        // Destroying Home stops the service.
        assertEquals(MyService.class.getName(), shadowOf(home.get()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void longPressDeletesAMessageAndClearAllEmptiesTheRoom() throws Exception {
        signedIn();
        final ChatRoom room = room("3", "Lena").get();
        send(room, "first");
        waitUntil(() -> messages(room).getCount() == 1);
        send(room, "second");
        waitUntil(() -> messages(room).getCount() == 2);

        ListView list = messages(room);
        // Calls the long-click listener directly for row 0, then confirms the dialog, which
        // deletes "first" from both the list and the database.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("[second/0]", stored("3").toString());

        // Clear all takes effect with no confirmation, emptying the list and the stored rows at
        // once.
        room.findViewById(R.id.chat_room_clear_all).performClick();
        assertEquals(0, list.getCount());
        assertTrue(stored("3").isEmpty());
    }
}
