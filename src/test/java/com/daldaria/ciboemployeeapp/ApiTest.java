/*
 * Gives Robolectric tests a running EmployeeApiServer loaded from a stub file on a free port, and
 * hands its address to ApiClient through a system property before each test. It also clears the
 * database helper singleton and offers helpers to sign in, pump the main looper until a condition
 * holds, set a date in a DatePickerDialog, and read view texts and started intents. Tests that
 * need a signed-in employee call signedIn first.
 */
package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.data.db.DataBaseHelper;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.view.activity.Home;
import com.daldaria.ciboemployeeapp.view.activity.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import employeeapi.EmployeeApiServer;

/**
 * Base of the tests that run the app against the API stand-in, started here on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {

    /**
     * Subclasses read and change its recorded state, such as messages, attendances and replyDelay.
     */
    protected EmployeeApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new EmployeeApiServer("stubs/api/employees.txt");
        // Port 0 lets the system choose a free port; the value start returns becomes the host that
        // ApiClient reads from HOST_PROPERTY.
        System.setProperty(ApiClient.HOST_PROPERTY, server.start(0));
        // The helper is a process-wide singleton; each test gets its own application and database.
        Field instance = DataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null through reflection keeps a helper built for an earlier
        // test's application from being reused.
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static MySingleton prefs() {
        return MySingleton.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is checked after the condition, so one last check still runs once time has
        // passed; each round idles the main looper so that posted callbacks run on the test
        // thread.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The short sleep lets background threads progress between looper passes.
            Thread.sleep(20);
        }
    }

    /** Signs in through the launcher and returns the intent it started (Home's on success). */
    protected static Intent signIn(String username, String password) throws Exception {
        final SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        ((EditText) signIn.findViewById(R.id.sign_in_username)).setText(username);
        ((EditText) signIn.findViewById(R.id.sign_in_password)).setText(password);
        signIn.findViewById(R.id.sign_in_button).performClick();
        // Success finishes SignIn and failure shows a toast; either one ends the wait.
        waitUntil(() -> signIn.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // Returns null if SignIn started nothing, as on a failed sign-in.
        return shadowOf(signIn).getNextStartedActivity();
    }

    protected static void signedIn() throws Exception {
        // anna with 1111 is employee 1 in the stub data; the other tests rely on that id.
        assertEquals(Home.class.getName(), signIn("anna", "1111").getComponent().getClassName());
    }

    /** Taps the view that opens the activity's date picker, then sets the date and confirms. */
    protected static void pickDate(Activity activity, int opener, LocalDate date) {
        activity.findViewById(opener).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based and LocalDate's are one-based, so March is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener's effects land before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
