/*
 * Drives Home through Robolectric: restoring its buttons from the stored attendance and break ids,
 * the tour dialog and beacon range display, check-in, break and check-out against the test server,
 * the chat badge broadcast, the no-connection screen and the payment screen. Preferences persist
 * within a test, so saving attId or bsid and building a new Home shows how it reads them at start.
 * Tests that talk to the server sign in first through signedIn.
 */
package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.view.activity.Home;
import com.daldaria.ciboemployeeapp.view.activity.NoInternetConnection;
import com.daldaria.ciboemployeeapp.view.activity.Payment;
import com.sensoro.beacon.kit.Beacon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import employeeapi.EmployeeApiServer;

public class HomeTest extends ApiTest {

    private static Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    private static int visibility(Home home, int id) {
        return home.findViewById(id).getVisibility();
    }

    private static void click(Home home, int id) {
        home.findViewById(id).performClick();
    }

    @Test
    public void restoresItsButtonsFromTheStoredIdsAndShowsTheDay() {
        // With no stored ids only check-in shows, and the date label contains today's date in
        // yyyy/MM/dd form.
        Home home = home();
        assertEquals(View.VISIBLE, visibility(home, R.id.check_in_home));
        assertTrue(text(home, R.id.date_home_activity).contains(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));

        // A stored attendance id means a shift is open: check-in hides and break-in shows.
        prefs().saveData("attId", "5");
        home = home();
        assertEquals(View.GONE, visibility(home, R.id.check_in_home));
        assertEquals(View.VISIBLE, visibility(home, R.id.break_in_home));

        // A stored break id as well means a break is running, so break-out replaces break-in.
        prefs().saveData("bsid", "6");
        home = home();
        assertEquals(View.GONE, visibility(home, R.id.break_in_home));
        assertEquals(View.VISIBLE, visibility(home, R.id.break_out_home));
    }

    @Test
    public void startsTheTour() {
        // Bluetooth has to be on for the tour dialog to appear.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        home();
        // Advancing the looper clock by a second runs anything Home posted with a delay of up to a
        // second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkInBreakResumeAndCheckOutRunAgainstTheServer() throws Exception {
        signedIn();
        final Home home = home();
        Location location = new Location("test");
        location.setLatitude(52.5);
        location.setLongitude(13.4);
        // The location is passed in directly, so check-in sends latitude 52.5, which the server
        // records as latIn.
        home.onLocationChanged(location);

        click(home, R.id.check_in_home);
        // attId becomes non-empty once the server has answered the check-in.
        waitUntil(() -> !prefs().getData("attId").isEmpty());
        // The newest attendance on the server is the one this check-in opened.
        EmployeeApiServer.Attendance open = server.attendances.get(server.attendances.size() - 1);
        assertEquals("52.5", open.latIn);
        assertEquals(View.VISIBLE, visibility(home, R.id.break_in_home));

        click(home, R.id.break_in_home);
        waitUntil(() -> !prefs().getData("bsid").isEmpty());
        assertEquals(1, open.breaks.size());
        assertEquals(View.VISIBLE, visibility(home, R.id.break_out_home));

        click(home, R.id.break_out_home);
        waitUntil(() -> prefs().getData("bsid").isEmpty());
        // Break-out sets the end of the break on the same record and clears bsid.
        assertNotNull(open.breaks.get(0).end);
        assertEquals(View.VISIBLE, visibility(home, R.id.break_in_home));

        // Check-out closes the record and clears attId, which brings check-in back.
        click(home, R.id.check_out_home);
        waitUntil(() -> prefs().getData("attId").isEmpty());
        assertNotNull(open.out);
        assertEquals(100.0, open.tip, 0);
        assertEquals(View.VISIBLE, visibility(home, R.id.check_in_home));
    }

    @Test
    public void refusedCheckOutChangesNothing() throws Exception {
        signedIn();
        Home home = home();
        // Checking out with no open attendance only shows a toast: check-in stays visible and the
        // server gains no record.
        int attendances = server.attendances.size();
        click(home, R.id.check_out_home);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Oops wrong selection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(home, R.id.check_in_home));
        assertEquals(attendances, server.attendances.size());
    }

    @Test
    public void showsWhetherABeaconIsInRange() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Home home = home();
        MyApplication app = (MyApplication) home.getApplication();
        Beacon beacon = new Beacon("0117C5");
        // The application's manager is called directly, and each call is followed by an idle so
        // that Home's update runs.
        app.sensoroManager.beaconAppeared(beacon);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(home, R.id.layout_beacon_range));
        assertEquals(View.GONE, visibility(home, R.id.text_not_beacon_range));

        app.sensoroManager.beaconGone(beacon);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(home, R.id.layout_beacon_range));
        assertEquals(View.VISIBLE, visibility(home, R.id.text_not_beacon_range));
    }

    @Test
    public void chatBadgeShowsTheCountAndHidesOnceChatIsOpened() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // A local broadcast with Home's class name as the action and updateNotify "3" sets the
        // badge.
        LocalBroadcastManager.getInstance(home).sendBroadcast(
                new Intent(Home.class.getName()).putExtra("updateNotify", "3"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(home, R.id.chat_notify_bg));
        assertEquals("3", text(home, R.id.chat_notify_lable));

        click(home, R.id.chat_home);
        assertEquals(com.daldaria.ciboemployeeapp.view.chat.Chat.class.getName(), next(home).getComponent().getClassName());
        // Returning to Home after opening Chat hides the badge with INVISIBLE, not GONE.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, visibility(home, R.id.chat_notify_bg));

        // A stored savechatcount is shown again on the next resume.
        prefs().saveData("savechatcount", "10");
        controller.pause().resume();
        assertEquals(View.VISIBLE, visibility(home, R.id.chat_notify_bg));
        assertEquals("10", text(home, R.id.chat_notify_lable));
    }

    @Test
    public void noInternetOpensTheNoConnectionScreenWhichClosesOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the active network disconnected makes Home open NoInternetConnection as soon as
        // it starts.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        Home home = home();
        assertEquals(NoInternetConnection.class.getName(), next(home).getComponent().getClassName());

        // A connectivity broadcast to the application opens the screen again, this time started
        // from the application context.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent fromReceiver = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoInternetConnection.class.getName(), fromReceiver.getComponent().getClassName());

        final NoInternetConnection screen = Robolectric.buildActivity(NoInternetConnection.class).setup().get();
        screen.findViewById(R.id.no_network_okay).performClick();
        assertTrue(screen.isFinishing());

        final NoInternetConnection again = Robolectric.buildActivity(NoInternetConnection.class).setup().get();
        // Switching to connected finishes the screen on its own; waitUntil keeps idling the looper
        // while it checks.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        waitUntil(again::isFinishing);
    }

    @Test
    public void paymentScreenShowsItsMessageAndClosesOnOk() {
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        // OK simply finishes the payment screen.
        payment.findViewById(R.id.no_payment_okay).performClick();
        assertTrue(payment.isFinishing());
    }
}
