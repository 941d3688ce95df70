/*
 * Checks the Profile screen against employee 1's server record: field display, image download,
 * editing, sending and reloading, the failure path with the server stopped, and log-out. It then
 * covers the task list reached from Home and how the application passes on uncaught exceptions.
 * loadedProfile waits until the id field is filled, which shows that the profile data has arrived.
 */
package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.utility.MyService;
import com.daldaria.ciboemployeeapp.presenter.utility.RoundedImageView;
import com.daldaria.ciboemployeeapp.view.activity.Home;
import com.daldaria.ciboemployeeapp.view.activity.Profile;
import com.daldaria.ciboemployeeapp.view.activity.SignIn;
import com.daldaria.ciboemployeeapp.view.activity.TastList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTasksTest extends ApiTest {

    private static Profile loadedProfile() throws Exception {
        final Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        // The id field fills only after the server's reply, so the other fields can be read once
        // it has text.
        waitUntil(() -> !text(profile, R.id.profile_employee_id).isEmpty());
        return profile;
    }

    @Test
    public void profileShowsTheStoredValuesAndTheDownloadedImage() throws Exception {
        signedIn();
        Profile profile = loadedProfile();
        // Every value comes from employee 1 in the stub data.
        assertEquals("1", text(profile, R.id.profile_employee_id));
        assertEquals("1111", text(profile, R.id.profile_access_pin));
        assertEquals("Anna", text(profile, R.id.profile_employee_name));
        assertEquals("1990-04-12", text(profile, R.id.profile_dob));
        assertEquals("anna@uno.example", text(profile, R.id.profile_email));
        assertEquals("Hauptstrasse 1", text(profile, R.id.profile_address));
        assertEquals("10115", text(profile, R.id.profile_zip));
        assertEquals("030111111", text(profile, R.id.profile_phone));
        assertEquals("0170111111", text(profile, R.id.profile_mobile));
        // Once the image_path preference is set, the profile image has to be a bitmap.
        waitUntil(() -> !prefs().getData("image_path").isEmpty());
        RoundedImageView image = (RoundedImageView) profile.findViewById(R.id.prof_image_view);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void editedProfileIsSentAndServedBack() throws Exception {
        signedIn();
        Profile profile = loadedProfile();
        EditText name = (EditText) profile.findViewById(R.id.profile_employee_name);
        // Fields start read-only; the edit icon makes them focusable and shows the submit button.
        assertTrue(!name.isFocusableInTouchMode());
        profile.findViewById(R.id.profile_editable_iv).performClick();
        assertTrue(name.isFocusableInTouchMode());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_edit_submit).getVisibility());

        name.setText("Annika");
        ((EditText) profile.findViewById(R.id.profile_mobile)).setText("0170999999");
        profile.findViewById(R.id.profile_edit_submit).performClick();
        // The toast text marks a successful update.
        waitUntil(() -> "Profile is updated".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh Profile loads from the server again: the edited fields come back changed and the
        // untouched email stays the same.
        Profile reopened = loadedProfile();
        assertEquals("Annika", text(reopened, R.id.profile_employee_name));
        assertEquals("0170999999", text(reopened, R.id.profile_mobile));
        assertEquals("anna@uno.example", text(reopened, R.id.profile_email));

        // With the server gone, the failure is told and the progress bar goes away.
        server.stop();
        // The submit button shows only in edit mode, so edit mode is entered again first.
        reopened.findViewById(R.id.profile_editable_iv).performClick();
        reopened.findViewById(R.id.profile_edit_submit).performClick();
        waitUntil(() -> "Server not responding".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reopened.findViewById(R.id.profile_progress_bar).getVisibility());
    }

    @Test
    public void logOutClearsTheSessionAndOpensSignInAsANewTask() throws Exception {
        signedIn();
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        profile.findViewById(R.id.profile_logout_tv).performClick();
        // Log-out clears the stored employee id and stops MyService.
        assertEquals("", prefs().getData("empId"));
        assertEquals(MyService.class.getName(), shadowOf(profile).getNextStoppedService().getComponent().getClassName());
        Intent signIn = next(profile);
        assertEquals(SignIn.class.getName(), signIn.getComponent().getClassName());
        // Exactly these two flags, so SignIn starts in a fresh task with nothing behind it to go
        // back to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void taskListShowsTheDaysTasksAndChangesAStatus() throws Exception {
        signedIn();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.tasks_home).performClick();
        Intent open = next(home);
        assertEquals(TastList.class.getName(), open.getComponent().getClassName());

        TastList tasks = Robolectric.buildActivity(TastList.class, open).setup().get();
        final ListView list = (ListView) tasks.findViewById(R.id.task_list);
        waitUntil(() -> list.getAdapter() != null);
        // Six rows of headings and indented tasks: row 0 is the heading "Opening" and rows 1 and 2
        // are its tasks, each with a status suffix.
        assertEquals(6, list.getCount());
        assertEquals("Opening", list.getItemAtPosition(0));
        assertEquals("    Check the fridge temperatures: pending", list.getItemAtPosition(2));

        // The screen sets a new adapter after the server answers the click, so a different adapter
        // instance means the change arrived.
        final Object before = list.getAdapter();
        list.performItemClick(null, 2, 2);
        waitUntil(() -> list.getAdapter() != before);
        assertEquals("    Check the fridge temperatures: done", list.getItemAtPosition(2));
        // Only the clicked task changes; its neighbour stays pending.
        assertEquals("    Unlock doors and switch on lights: pending", list.getItemAtPosition(1));
    }

    @Test
    public void uncaughtExceptionsGoOnToTheHandlerThatWasThereBefore() {
        final Throwable[] seen = new Throwable[1];
        // Records whatever reaches the handler that was in place before onCreate.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        Throwable crash = new IllegalStateException("crash");
        // onCreate's handler has to pass the very same Throwable on to the earlier one.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, seen[0]);

        // With no handler before it, the error is printed, not lost in a NullPointerException.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // No assertion: the test passes as long as this call does not throw.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
    }
}
