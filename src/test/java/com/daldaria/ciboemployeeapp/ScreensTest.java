package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.daldaria.ciboemployeeapp.view.activity.Home;
import com.daldaria.ciboemployeeapp.view.activity.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherAndHomeStartWithTheirViews() {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        assertNotNull(signIn.findViewById(R.id.sign_in_button));

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.check_in_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.break_in_home).getVisibility());
    }
}
